/*
 * Shows a campaign as a bottom sheet, reading the selected campaign from a view model shared
 * across the activity and passing the view holder's button taps to dial, browse, email, close or
 * navigate actions. Creation arguments from one of two factory methods say whether venue or floor
 * sheets were open or whether this is a preview. The close path uses those flags to restore the
 * previous sheet and the search view, then tells the listener. Top padding follows the toast
 * status, both when the view is created and on later bus events.
 */
package com.norveto.pennavmap.ui.fragments.map.lbMessageSheet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.databinding.ComPenguinNavUiBottomSheetCampaignBinding;
import com.norveto.pennavmap.models.CampaignModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;

public class LBMessageSheetFragment extends PISheetFragment {

    private ComPenguinNavUiBottomSheetCampaignBinding binding;
    private LBMessageSheetViewHolder viewHolder;
    private LBMessageViewModel viewModel;
    private NavigateToPoiListener navigateToPoiListener;
    private int rootContainerId;
    /**
     * Set when the host activity is the navigation screen; the same value is copied into the
     * shared view model and passed to the view holder.
     */
    private boolean  isNavigation = false;

    private static final String IS_VENUE_SHEET_OPEN_KEY = "isVenueSheetOpenKey";
    private static final String IS_FLOOR_SHEET_OPEN_KEY = "isFLOORSheetOpenKey";
    private static final String IS_PREVIEW_STATE_KEY = "isPreviewModeKey";

    private boolean isVenueSheetOpen;
    private boolean isFloorSheetOpen;
    private boolean isPreviewState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments all three flags stay false, so closing brings back the current
            // sheet and the sheet is not in preview mode.
            isVenueSheetOpen = bundle.getBoolean(IS_VENUE_SHEET_OPEN_KEY, false);
            isFloorSheetOpen = bundle.getBoolean(IS_FLOOR_SHEET_OPEN_KEY, false);
            isPreviewState = bundle.getBoolean(IS_PREVIEW_STATE_KEY, false);
        }
    }


    @Override
    public void setup(int rootContainerId, Behaviour behaviour) {
        // The container id is stored at once so the close and direction handlers can compare it,
        // while the base setup is posted to run later on the main thread.
        this.rootContainerId = rootContainerId;

        new Handler(Looper.getMainLooper()).post(() -> super.setup(rootContainerId,behaviour));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = ComPenguinNavUiBottomSheetCampaignBinding.inflate(inflater, null, false);

        // Scoped to the activity, so the selected campaign and the isOpenSheet and isNavigation
        // flags are shared with any other holder of this view model in the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(LBMessageViewModel.class);

        viewModel.isOpenSheet = true;

        if (getActivity() instanceof PenguinNavigationActivity)
        {
            isNavigation = true;
            viewModel.isNavigation = true;
        }

        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        addTopPaddingToView(currentShownToast != null && currentShownToast.isShown());
        initViewHolder();
        return binding.getRoot();
    }

    private void initViewHolder() {
        // The view holder gets the campaign value as it is at this moment; a later change to
        // selectedCampaign does not reach it.
        viewHolder = new LBMessageSheetViewHolder(viewModel.selectedCampaign.getValue(),isNavigation,isPreviewState);
        viewHolder.init(binding);

        viewHolder.setupUI(new LBMessageSheetViewHolder.LBMessageActionsListener() {
            @Override
            public void onCloseButtonClick() {
                animateAndHide();

                // The current sheet is shown again only if neither the venue sheet nor the floor
                // sheet was open when this sheet was created.
                if (!isVenueSheetOpen&& !isFloorSheetOpen){
                    SheetTransitionManager.getInstance().showCurrentSheet();
                }
                SheetTransitionManager.getInstance().getSearchView().setVisibility(View.GONE);
                if (SheetTransitionManager.getInstance().getSearchView().binding !=null&&SheetTransitionManager.getInstance().getSearchView().binding.getRoot()!=null)
                    SheetTransitionManager.getInstance().getSearchView().binding.getRoot().setVisibility(View.VISIBLE);
                viewModel.isOpenSheet = false;
                // When the sheet lives in the ads container, that container is hidden too. The
                // findViewById check skips this if the container is not in the layout.
                if (rootContainerId == R.id.fragment_ads_container && getActivity().findViewById(rootContainerId) !=null)

                getActivity().findViewById(rootContainerId).setVisibility(View.GONE);
                navigateToPoiListener.onCloseListener();
            }

            @Override
            public void onCallButtonClick() {
                callPhoneNumber();
            }

            @Override
            public void onWebsiteButtonClick() {
                onWebsiteButtonClicked();
            }

            @Override
            public void onDirectionButtonClick() {
                // Directions run the full close path first, so the earlier sheet and the search
                // view come back before navigation starts.
                onCloseButtonClick();
                if (rootContainerId == R.id.fragment_ads_container&& getActivity().findViewById(rootContainerId) !=null)
                    getActivity().findViewById(rootContainerId).setVisibility(View.GONE);
                if (navigateToPoiListener !=null)
                    navigateToPoiListener.navigateToPoi(viewModel.selectedCampaign.getValue().getPoiId());

            }

            @Override
            public void onEmailButtonClick() {
                onEmailButtonClicked ();
            }
        });
    }


    public void addTopPaddingToView(boolean isServiceOff) {

        // A shown toast gets 218 of top padding and no toast gets 95. For example, a ToastStatus
        // event with isShown true gives addPaddingTop(218).
        final int actionBarHeight = isServiceOff ? 218 : 95;
        addPaddingTop(actionBarHeight);
    }

    /**
     * The MAIN thread mode asks the bus to deliver the event on the main thread, where the view
     * padding can be changed.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus event) {
        addTopPaddingToView(event.isShown());
    }

    @Override
    public void remove() {
        // The view holder reference is dropped before the base class removes the sheet.
        viewHolder = null;
        super.remove();
    }

    public interface NavigateToPoiListener {
        void navigateToPoi(int poiId);
        default void onCloseListener(){}
    }

    public void setNavigateToPoiListener(NavigateToPoiListener navigateToPoiListener) {
        this.navigateToPoiListener = navigateToPoiListener;
    }

    public void onEmailButtonClicked() {
        try {
            if (viewModel.selectedCampaign.getValue() != null && viewModel.selectedCampaign.getValue().getEmail()!=null) {
                String emailAddress = viewModel.selectedCampaign.getValue().getEmail();
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                // SENDTO with a mailto URI limits the chooser to apps that handle email, and the
                // chooser title is the app name.
                emailIntent.setData(Uri.parse("mailto:" + emailAddress));

                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.app_name)));
            }
        } catch (Exception e) {
        }
    }

    public void onWebsiteButtonClicked() {
        try{
            if (viewModel.selectedCampaign.getValue() != null && viewModel.selectedCampaign.getValue().getWebsite()!=null) {
                String url = viewModel.selectedCampaign.getValue().getWebsite();
                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    url = "http://" + url;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // NEW_TASK is set because the intent is started from getContext() rather than
                // through the fragment.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        }catch (Exception e){}

    }

    public void callPhoneNumber() {
        try {
            if (viewModel.selectedCampaign.getValue() != null && viewModel.selectedCampaign.getValue().getPhone()!=null) {
                // Surrounding whitespace is trimmed from the phone number before it is put into
                // the tel URI.
                String uri = "tel:" + viewModel.selectedCampaign.getValue().getPhone().trim();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(uri));
                getContext().startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Builds a sheet that remembers whether the venue and floor sheets were open, with preview
     * mode left false.
     */
    public static  LBMessageSheetFragment getInstance(boolean isVenueSheetOpen, boolean isFloorSheetOpen) {
        LBMessageSheetFragment lbMessageSheetFragment = new LBMessageSheetFragment();
        Bundle bundle  = new Bundle();
        bundle.putBoolean(IS_VENUE_SHEET_OPEN_KEY,isVenueSheetOpen);
        bundle.putBoolean(IS_FLOOR_SHEET_OPEN_KEY,isFloorSheetOpen);
        lbMessageSheetFragment.setArguments(bundle);
    return lbMessageSheetFragment;
    }

    /**
     * Builds a sheet in preview mode or not; the venue and floor flags stay false, so closing it
     * shows the current sheet again.
     */
    public static  LBMessageSheetFragment getInstance(boolean isPreviewState) {
        LBMessageSheetFragment lbMessageSheetFragment = new LBMessageSheetFragment();
        Bundle bundle  = new Bundle();
        bundle.putBoolean(IS_PREVIEW_STATE_KEY,isPreviewState );
        lbMessageSheetFragment.setArguments(bundle);

        return lbMessageSheetFragment;
    }
}
