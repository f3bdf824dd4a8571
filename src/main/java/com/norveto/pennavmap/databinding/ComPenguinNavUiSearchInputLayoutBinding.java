/*
 * Holds typed references to the views of the search input layout, such as the text field, the
 * search and clear icons, and the cancel label. inflate builds
 * R.layout.com_penguin_nav_ui_search_input_layout and passes its root to bind, which can also be
 * called on a view inflated elsewhere. bind finds each required child by ID in a set order and
 * constructs the binding only once all of them exist. The first missing ID produces an exception
 * that carries the resource name.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * Once bind has succeeded, none of the fields are looked up again; they keep pointing at the same
 * view objects.
 */
public final class ComPenguinNavUiSearchInputLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView comPenguinNavUiHeaderSearchClear;

  @NonNull
  public final EditText comPenguinNavUiHeaderSearchEdtSearch;

  @NonNull
  public final ImageView comPenguinNavUiHeaderSearchImgSearch;

  @NonNull
  public final FrameLayout comPenguinNavUiHeaderSearchInputLayout;

  @NonNull
  public final ConstraintLayout comPenguinNavUiHeaderSearchLayoutSearch;

  @NonNull
  public final ConstraintLayout comPenguinNavUiHeaderSearchLayoutSearchContainer;

  @NonNull
  public final TextView comPenguinNavUiSearchCancelButton;

  /**
   * Only bind calls this constructor, and it does so after every lookup has returned a non-null
   * view.
   */
  private ComPenguinNavUiSearchInputLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView comPenguinNavUiHeaderSearchClear,
      @NonNull EditText comPenguinNavUiHeaderSearchEdtSearch,
      @NonNull ImageView comPenguinNavUiHeaderSearchImgSearch,
      @NonNull FrameLayout comPenguinNavUiHeaderSearchInputLayout,
      @NonNull ConstraintLayout comPenguinNavUiHeaderSearchLayoutSearch,
      @NonNull ConstraintLayout comPenguinNavUiHeaderSearchLayoutSearchContainer,
      @NonNull TextView comPenguinNavUiSearchCancelButton) {
    this.rootView = rootView;
    this.comPenguinNavUiHeaderSearchClear = comPenguinNavUiHeaderSearchClear;
    this.comPenguinNavUiHeaderSearchEdtSearch = comPenguinNavUiHeaderSearchEdtSearch;
    this.comPenguinNavUiHeaderSearchImgSearch = comPenguinNavUiHeaderSearchImgSearch;
    this.comPenguinNavUiHeaderSearchInputLayout = comPenguinNavUiHeaderSearchInputLayout;
    this.comPenguinNavUiHeaderSearchLayoutSearch = comPenguinNavUiHeaderSearchLayoutSearch;
    this.comPenguinNavUiHeaderSearchLayoutSearchContainer = comPenguinNavUiHeaderSearchLayoutSearchContainer;
    this.comPenguinNavUiSearchCancelButton = comPenguinNavUiSearchCancelButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiSearchInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and the caller decides where to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiSearchInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, because with attachToRoot set to true it would return
    // parent rather than the inflated layout that bind needs.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_search_input_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiSearchInputLayoutBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a failed lookup it names the view that was not
    // found.
    int id;
    // A failed lookup breaks out of this block and reaches the throw below. Because the checks run
    // in this order, a clear icon and an edit field that are both missing report only the clear
    // icon.
    missingId: {
      id = R.id.com_penguin_nav_ui_header_search_clear;
      ImageView comPenguinNavUiHeaderSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHeaderSearchClear == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_header_search_edtSearch;
      EditText comPenguinNavUiHeaderSearchEdtSearch = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHeaderSearchEdtSearch == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_header_search_imgSearch;
      ImageView comPenguinNavUiHeaderSearchImgSearch = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHeaderSearchImgSearch == null) {
        break missingId;
      }

      // The root itself cannot be found by findChildViewById, which searches only descendants, so
      // this field is a cast of rootView. It is the same object that getRoot returns, and a root
      // that is not a FrameLayout throws a ClassCastException.
      FrameLayout comPenguinNavUiHeaderSearchInputLayout = (FrameLayout) rootView;

      id = R.id.com_penguin_nav_ui_header_search_layoutSearch;
      ConstraintLayout comPenguinNavUiHeaderSearchLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHeaderSearchLayoutSearch == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_header_search_layoutSearchContainer;
      ConstraintLayout comPenguinNavUiHeaderSearchLayoutSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHeaderSearchLayoutSearchContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_search_CancelButton;
      TextView comPenguinNavUiSearchCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSearchCancelButton == null) {
        break missingId;
      }

      return new ComPenguinNavUiSearchInputLayoutBinding((FrameLayout) rootView,
          comPenguinNavUiHeaderSearchClear, comPenguinNavUiHeaderSearchEdtSearch,
          comPenguinNavUiHeaderSearchImgSearch, comPenguinNavUiHeaderSearchInputLayout,
          comPenguinNavUiHeaderSearchLayoutSearch, comPenguinNavUiHeaderSearchLayoutSearchContainer,
          comPenguinNavUiSearchCancelButton);
    }
    // getResourceName expands the numeric ID into its package:type/entry name before it is added
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
