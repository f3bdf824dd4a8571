/*
 * Shows a horizontal strip of POI images inside a container that the caller supplies. insertTo
 * inflates a new layout, and updateInfoSheetData checks the URLs on a background thread. Back on
 * the main thread, it either adds the strip to the container with an adapter of the valid URLs or
 * leaves the strip out. The isInserted flag and the view reference are shared by the main thread
 * and the posted callback, so removeView, releaseView or a later insertTo stops a pending result
 * from being shown. The ImagesView itself is detached from any parent and never added; only the
 * inflated layout is displayed.
 */
package com.norveto.pennavmap.ui.fragments.map.poiInfo.ImagesView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiImagesViewBinding;
import com.norveto.pennavmap.ui.fragments.map.adapters.PoiImagesAdapter;
import com.norveto.pennavmap.utils.ImageUrlValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class ImagesView extends ConstraintLayout {

    /**
     * Holds the layout inflated by the latest insertTo; the async callback compares against it to
     * drop stale results.
     */
    private View view;
    private ViewGroup container;
    private RecyclerView recyclerView;
    List<String> imagesList;
    /**
     * True from insertTo until removeView or releaseView; a pending validation shows its strip
     * only while this stays true.
     */
    private boolean isInserted=false;
    public ImagesView(@NonNull Context context) {
        super(context);
    }

    public ImagesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImagesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void insertTo(ViewGroup container, List<String> imagesList){
        this.container=container;
        if (getParent()!=null) ((ViewGroup)getParent()).removeView(this);
        isInserted=true;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the strip is added only after its URLs have been checked.
        view = inflater.inflate(R.layout.com_penguin_nav_ui_images_view, container, false);
        ComPenguinNavUiImagesViewBinding binding=ComPenguinNavUiImagesViewBinding.bind(view);
        recyclerView=binding.imagesRecyclerView;
        this.imagesList=imagesList;

        updateInfoSheetData(imagesList);
    }




    private void updateInfoSheetData(List<String> images){
        // Clears every child of the container, not only an earlier strip, before the new strip is
        // decided on.
        container.removeAllViews();
        // Captured so the callback can tell whether a newer insertTo replaced view in the
        // meantime.
        final View requestView=view;
        List<String> newImages=new ArrayList<>();
        if(images != null && !images.isEmpty()){
            // Validate the image URLs off the main thread, then update the list on the main thread
            CompletableFuture<List<String>> validImagesFuture = CompletableFuture.supplyAsync(() -> {
                // supplyAsync without an executor runs on the common ForkJoinPool; URLs that pass
                // ImageUrlValidator keep their input order, so [a, bad, b] gives [a, b].
                for (String img : images) {
                    if (ImageUrlValidator.isValidImageUrl(img)) {
                        newImages.add(img);
                    }
                }
                return newImages;
            });
            validImagesFuture
                    .thenAccept(validImages -> {
                        // Views must be touched on the main thread, so the result is posted to the
                        // main looper.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // A strip released (sheet reset or closed) before the check ended shows nothing.
                            // A check superseded by a later insertTo shows nothing either.
                            if (!isInserted || view != requestView) return;
                            if (validImages.isEmpty()) {
                                recyclerView.setVisibility(GONE);
                                // An empty valid list, for example when every URL is rejected,
                                // also marks the strip as not inserted.
                                removeView();
                            } else {
                                recyclerView.setVisibility(VISIBLE);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                                PoiImagesAdapter poiImagesAdapter=new PoiImagesAdapter(getContext(),validImages);
                                recyclerView.setAdapter(poiImagesAdapter);
                                container.addView(view);
                                container.bringChildToFront(view);
                            }

                        });
                    });
        }else{
            // A null or empty list is handled synchronously, with no background work.
            recyclerView.setVisibility(GONE);
            removeView();
        }

    }

    /**
     * Turns nested scrolling on or off, which decides whether the strip passes scroll events to a
     * nested-scrolling parent; this needs a strip from insertTo that has not been released.
     */
    public void enableScrolling(boolean enable){
        if(enable){
            recyclerView.setNestedScrollingEnabled(true);
        }else {
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    public void removeView(){
        isInserted=false;
        container.removeView(view);
    }
    /**
     * removeView runs before view and container are nulled because it reads both of them, so
     * calling this on a view that was never inserted throws on the null container.
     */
    public void releaseView(){
        isInserted=false;
         recyclerView=null;
         imagesList=null;
         removeView();
         view=null;
         container=null;
    }


    public boolean isInserted(){
        return isInserted;
    }

}
