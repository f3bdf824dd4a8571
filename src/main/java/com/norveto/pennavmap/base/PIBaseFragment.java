/*
 * onCreateView stores the inflater and container that setContentView needs and returns mRootView.
 * The content view must therefore be set in the subclass's override, after super and before it
 * returns, or the fragment has no view. onDestroyView drops the root and the inflater, and
 * onDetach clears mContext. Both also dismiss any progress dialog so it does not outlive the view
 * or the activity.
 */
package com.norveto.pennavmap.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norveto.pennavmap.enums.PoIViewSource;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;

/**
 * Fragment base with an activity-like content view: a subclass calls
 * {@link #setContentView(int)} from onCreateView (after calling super, which keeps the inflater
 * and container), returns {@link #mRootView}, and looks views up with {@link #findViewById(int)}.
 * mContext is the context the fragment is attached to, null while detached.
 * <p>
 * A map screen implements the hooks below: {@link #init()} builds the screen once the content view
 * is set, and the other three are the map actions the shared sheets call on it.
 */
public abstract class PIBaseFragment extends Fragment {

    public Context mContext;
    protected View mRootView;

    private LayoutInflater inflater;
    private ViewGroup container;
    private Dialog progressDialog;

    protected abstract void init();

    /**
     * Opens the details of the POI with the given id; the source tells where the request came from.
     */
    public abstract void onSelectPOI(int poiID, PoIViewSource poIViewSource);

    /**
     * Hides the outdoor layers while the given floor is underground.
     */
    public abstract void removeOutdoorWhenUnderground(Floor floor);

    /**
     * Moves the camera to the venue.
     */
    public abstract void focusOnVenue(Venue venue);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hideProgress();
        mContext = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideProgress();
        mRootView = null;
        inflater = null;
        container = null;
    }

    protected void setContentView(@LayoutRes int layoutResId) {
        // Without a stored inflater, for example when called outside onCreateView, it inflates
        // from the fragment's context; requireContext throws while detached.
        LayoutInflater layoutInflater = inflater != null ? inflater : LayoutInflater.from(requireContext());
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager adds the view itself.
        mRootView = layoutInflater.inflate(layoutResId, container, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // mRootView is searched first, so lookups work inside onCreateView before getView returns
        // the view; when both are null the result is null.
        if (mRootView != null) {
            return (T) mRootView.findViewById(id);
        }
        View view = getView();
        return view != null ? (T) view.findViewById(id) : null;
    }

    /**
     * Shows a modal indeterminate progress indicator until {@link #hideProgress()}.
     */
    public void showProgress() {
        // Does nothing while detached or while a dialog is already showing, so repeated calls
        // never stack dialogs.
        if (mContext == null || (progressDialog != null && progressDialog.isShowing())) return;
        progressDialog = new Dialog(mContext);
        // A bare ProgressBar on a transparent window; because it is not cancelable, only
        // hideProgress closes it.
        progressDialog.setContentView(new ProgressBar(mContext));
        progressDialog.setCancelable(false);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
