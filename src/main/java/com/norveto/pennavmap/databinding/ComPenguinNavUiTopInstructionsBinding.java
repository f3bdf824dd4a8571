/*
 * Gives typed access to the top instructions layout. Its ConstraintLayout root holds voice
 * buttons, a floor card, current and next instruction rows, elevator texts, remaining distance and
 * venue text. The inflate overloads build the tree from the layout resource and pass its root to
 * bind. bind looks up eighteen children by id, one after another, and builds a binding of nineteen
 * public views. If a lookup returns null, it stops there and throws with that id's resource name.
 * The upperInst field is the root itself, taken by cast, so it and getRoot are one object.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.customViews.CustomizeImageView;

public final class ComPenguinNavUiTopInstructionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both voice command fields use CustomizeImageView, so the layout must supply views of that type
   * under these ids.
   */
  @NonNull
  public final CustomizeImageView btnVoiceCommands;

  @NonNull
  public final CustomizeImageView btnVoiceCommands2;

  @NonNull
  public final ConstraintLayout comPenguinNavUiFloorCardView;

  @NonNull
  public final TextView comPenguinNavUiFloorTxt;

  @NonNull
  public final LinearLayout comPenguinNavUiInstructionIconContainer;

  @NonNull
  public final LinearLayout comPenguinNavUiInstructionTxtContainer;

  @NonNull
  public final LinearLayout comPenguinNavUiSoundLinearLayout;

  @NonNull
  public final ConstraintLayout currInstContainer;

  @NonNull
  public final TextView currentInst;

  @NonNull
  public final ImageView imageCurrentInst;

  @NonNull
  public final ImageView imageNextInst;

  @NonNull
  public final ConstraintLayout nextInstContainer;

  @NonNull
  public final ImageView stationSymboleLetter;

  @NonNull
  public final TextView txtElevDown;

  @NonNull
  public final TextView txtElevUp;

  @NonNull
  public final TextView txtNext;

  @NonNull
  public final TextView txtRemainDistance;

  /**
   * This is the same object as rootView, since both are set from the one cast root in bind.
   */
  @NonNull
  public final ConstraintLayout upperInst;

  @NonNull
  public final TextView venueTxt;

  /**
   * There are twenty positional arguments, many sharing TextView, ImageView or ConstraintLayout.
   * The call in bind must keep this exact order, because a swap of two same-typed arguments
   * compiles and binds the wrong views.
   */
  private ComPenguinNavUiTopInstructionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomizeImageView btnVoiceCommands, @NonNull CustomizeImageView btnVoiceCommands2,
      @NonNull ConstraintLayout comPenguinNavUiFloorCardView,
      @NonNull TextView comPenguinNavUiFloorTxt,
      @NonNull LinearLayout comPenguinNavUiInstructionIconContainer,
      @NonNull LinearLayout comPenguinNavUiInstructionTxtContainer,
      @NonNull LinearLayout comPenguinNavUiSoundLinearLayout,
      @NonNull ConstraintLayout currInstContainer, @NonNull TextView currentInst,
      @NonNull ImageView imageCurrentInst, @NonNull ImageView imageNextInst,
      @NonNull ConstraintLayout nextInstContainer, @NonNull ImageView stationSymboleLetter,
      @NonNull TextView txtElevDown, @NonNull TextView txtElevUp, @NonNull TextView txtNext,
      @NonNull TextView txtRemainDistance, @NonNull ConstraintLayout upperInst,
      @NonNull TextView venueTxt) {
    this.rootView = rootView;
    this.btnVoiceCommands = btnVoiceCommands;
    this.btnVoiceCommands2 = btnVoiceCommands2;
    this.comPenguinNavUiFloorCardView = comPenguinNavUiFloorCardView;
    this.comPenguinNavUiFloorTxt = comPenguinNavUiFloorTxt;
    this.comPenguinNavUiInstructionIconContainer = comPenguinNavUiInstructionIconContainer;
    this.comPenguinNavUiInstructionTxtContainer = comPenguinNavUiInstructionTxtContainer;
    this.comPenguinNavUiSoundLinearLayout = comPenguinNavUiSoundLinearLayout;
    this.currInstContainer = currInstContainer;
    this.currentInst = currentInst;
    this.imageCurrentInst = imageCurrentInst;
    this.imageNextInst = imageNextInst;
    this.nextInstContainer = nextInstContainer;
    this.stationSymboleLetter = stationSymboleLetter;
    this.txtElevDown = txtElevDown;
    this.txtElevUp = txtElevUp;
    this.txtNext = txtNext;
    this.txtRemainDistance = txtRemainDistance;
    this.upperInst = upperInst;
    this.venueTxt = venueTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root ConstraintLayout, the same object held in upperInst.
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiTopInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiTopInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Attachment is done by addView after inflation,
    // which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_top_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiTopInstructionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // For example, if btnVoiceCommands is found but btnVoiceCommands2 is not, the break leaves
      // id as R.id.btnVoiceCommands2. The message names that entry, and no later lookup runs.
      id = R.id.btnVoiceCommands;
      CustomizeImageView btnVoiceCommands = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceCommands == null) {
        break missingId;
      }

      id = R.id.btnVoiceCommands2;
      CustomizeImageView btnVoiceCommands2 = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceCommands2 == null) {
        break missingId;
      }

      // The floor card and its text are separate lookups, and each must be present on its own.
      id = R.id.com_penguin_nav_ui_floor_card_view;
      ConstraintLayout comPenguinNavUiFloorCardView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFloorCardView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_floor_txt;
      TextView comPenguinNavUiFloorTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFloorTxt == null) {
        break missingId;
      }

      // These are three LinearLayout containers. A view with one of these ids but a different type
      // throws ClassCastException at assignment instead of being reported as missing.
      id = R.id.com_penguin_nav_ui_instruction_icon_container;
      LinearLayout comPenguinNavUiInstructionIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiInstructionIconContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_instruction_txt_container;
      LinearLayout comPenguinNavUiInstructionTxtContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiInstructionTxtContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_sound_linear_layout;
      LinearLayout comPenguinNavUiSoundLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSoundLinearLayout == null) {
        break missingId;
      }

      // The current instruction row needs its container, its text and its icon.
      id = R.id.currInstContainer;
      ConstraintLayout currInstContainer = ViewBindings.findChildViewById(rootView, id);
      if (currInstContainer == null) {
        break missingId;
      }

      id = R.id.currentInst;
      TextView currentInst = ViewBindings.findChildViewById(rootView, id);
      if (currentInst == null) {
        break missingId;
      }

      id = R.id.imageCurrentInst;
      ImageView imageCurrentInst = ViewBindings.findChildViewById(rootView, id);
      if (imageCurrentInst == null) {
        break missingId;
      }

      // The next instruction icon and container are looked up here, while its text is checked
      // later at txtNext.
      id = R.id.imageNextInst;
      ImageView imageNextInst = ViewBindings.findChildViewById(rootView, id);
      if (imageNextInst == null) {
        break missingId;
      }

      id = R.id.nextInstContainer;
      ConstraintLayout nextInstContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextInstContainer == null) {
        break missingId;
      }

      id = R.id.station_symbole_letter;
      ImageView stationSymboleLetter = ViewBindings.findChildViewById(rootView, id);
      if (stationSymboleLetter == null) {
        break missingId;
      }

      // Both elevator texts are required, so a layout carrying only one of them fails at the
      // missing one.
      id = R.id.txtElevDown;
      TextView txtElevDown = ViewBindings.findChildViewById(rootView, id);
      if (txtElevDown == null) {
        break missingId;
      }

      id = R.id.txtElevUp;
      TextView txtElevUp = ViewBindings.findChildViewById(rootView, id);
      if (txtElevUp == null) {
        break missingId;
      }

      id = R.id.txtNext;
      TextView txtNext = ViewBindings.findChildViewById(rootView, id);
      if (txtNext == null) {
        break missingId;
      }

      id = R.id.txtRemainDistance;
      TextView txtRemainDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtRemainDistance == null) {
        break missingId;
      }

      // This cast runs only after the seventeen earlier lookups succeed. A root that is not a
      // ConstraintLayout therefore throws ClassCastException at this point, never before.
      ConstraintLayout upperInst = (ConstraintLayout) rootView;

      // This is the last check. Reaching the return means all eighteen lookups found a view.
      id = R.id.venueTxt;
      TextView venueTxt = ViewBindings.findChildViewById(rootView, id);
      if (venueTxt == null) {
        break missingId;
      }

      // rootView and upperInst both receive the same cast root.
      return new ComPenguinNavUiTopInstructionsBinding((ConstraintLayout) rootView,
          btnVoiceCommands, btnVoiceCommands2, comPenguinNavUiFloorCardView,
          comPenguinNavUiFloorTxt, comPenguinNavUiInstructionIconContainer,
          comPenguinNavUiInstructionTxtContainer, comPenguinNavUiSoundLinearLayout,
          currInstContainer, currentInst, imageCurrentInst, imageNextInst, nextInstContainer,
          stationSymboleLetter, txtElevDown, txtElevUp, txtNext, txtRemainDistance, upperInst,
          venueTxt);
    }
    // id is whichever lookup broke out. getResourceName gives a name of the form package:id/entry,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
