/*
 * Builds a search field that inflates its layout, applies the theme and routes edits, focus,
 * editor actions and the clear and cancel buttons to optional listeners set by the caller. Each
 * text edit goes through one TextWatcher that reports the text, shows or hides the clear button,
 * reports empty input and restarts a debounce on the shared Handler, whose runnable asks for
 * suggestions once typing pauses. Detaching from the window removes the watcher and nulls every
 * listener, and init does not run again on reattach.
 */
package com.norveto.pennavmap.ui.fragments.map.search.views;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiSearchInputLayoutBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsKeyboard;

public class SearchInputView extends LinearLayout {
    /**
     * Quiet period after the last edit before suggestions are requested.
     */
    private static final long DELAY_MS = 500;
    ComPenguinNavUiSearchInputLayoutBinding binding;
    TextView cancelBtn;
    private EditText editTextSearch;
    private ImageView imageViewClear;
    private View layoutSearch;
    private ImageView searchIcon;
    private SearchInputTextChangeListener textChangeListener;
    private ClearButtonClickListener clearButtonClickListener;
    private CancelButtonClickListener cancelButtonClickListener;
    private DelayedSuggestionListener delayedSuggestionListener;
    private TextWatcher textWatcher;
    /**
     * Used only for the suggestion debounce, so clearing all of its callbacks in afterTextChanged
     * and cancelSuggestion affects nothing else.
     */
    private Handler handler = new Handler();

    public boolean isTextChanged() {
        return isTextChanged;
    }

    public void setTextChanged(boolean textChanged) {
        isTextChanged = textChanged;
    }

    /**
     * Set to true by every text change, including programmatic ones from setQuery, clear and the
     * clear button; only setTextChanged resets it.
     */
    private boolean isTextChanged = false;

    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.com_penguin_nav_ui_search_input_layout, this, true);
        editTextSearch = view.findViewById(R.id.com_penguin_nav_ui_header_search_edtSearch);
        imageViewClear = view.findViewById(R.id.com_penguin_nav_ui_header_search_clear);
        layoutSearch = view.findViewById(R.id.com_penguin_nav_ui_header_search_layoutSearch);
        cancelBtn = view.findViewById(R.id.com_penguin_nav_ui_search_CancelButton);
        searchIcon = view.findViewById(R.id.com_penguin_nav_ui_header_search_imgSearch);

        applyTheme();

        cancelBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (cancelButtonClickListener != null) {
                    cancelButtonClickListener.onCancelButtonClick();
                }
            }
        });
        // A tap reports focused true even when the field already has focus and no focus change
        // takes place.
        editTextSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textChangeListener != null) {
                    textChangeListener.onSearchInputFocused(true);
                }
            }
        });
        editTextSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (textChangeListener != null) {
                    textChangeListener.onSearchInputFocused(b);
                }
            }
        });

        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, search and IME_NULL, which the hardware Enter key sends, all submit the
                // current text and consume the action; any other action falls through to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (textChangeListener != null) {
                        textChangeListener.onSearchSubmitClicked(editTextSearch.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

        imageViewClear.setVisibility(GONE);
        setupListeners();
    }

    private void applyTheme() {

        searchIcon.setColorFilter(Theme.searchTxtAndIconColor.getvalue());
        imageViewClear.setColorFilter(Theme.secondarySystemColor.getvalue());
        editTextSearch.setBackgroundColor(Theme.searchFieldBackgroundColor.getvalue());
        editTextSearch.setTextColor(Theme.mainTextColor.getvalue());
        editTextSearch.setHintTextColor(Theme.searchTxtAndIconColor.getvalue());
        cancelBtn.setTextColor(Theme.poiCtaColor.getvalue());
        String text = cancelBtn.getText().toString();
        // Only the first character is upper-cased; the rest of the label is kept as it is.
        String capitalizedText = Character.toUpperCase(text.charAt(0)) + text.substring(1);
        cancelBtn.setText(capitalizedText);
        UtilsKeyboard.setRoundedCornersForEditText(getContext(), layoutSearch);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), editTextSearch);
        FontUI.setFontStyle(FontUI.BUTTON3.get(), cancelBtn);


    }

    public String getQuery() {
        return editTextSearch.getText().toString();
    }

    public void setQuery(String query) {
        editTextSearch.setText(query);
        // Puts the cursor at the end of the new text.
        editTextSearch.setSelection(editTextSearch.getText().length());
    }

    private void setupListeners() {
        textWatcher = getWatcher();
        editTextSearch.addTextChangedListener(textWatcher);
        imageViewClear.setOnClickListener(v -> {
            // Clearing with null fires the watcher with empty text, so onSearchInputEmpty runs
            // before onClearButtonClick.
            editTextSearch.setText(null);
            if (clearButtonClickListener != null) {
                clearButtonClickListener.onClearButtonClick();
            }
        });
    }

    @NonNull
    private TextWatcher getWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for user typing and for every setText, so listeners here also see
                // programmatic changes.
                setTextChanged(true);

                if (textChangeListener != null) {
                    textChangeListener.onSearchInputTextChanged(s);
                }
                if (s != null && s.length() != 0) {
                    imageViewClear.setVisibility(VISIBLE);
                } else {
                    imageViewClear.setVisibility(GONE);
                    if (textChangeListener != null) {
                        textChangeListener.onSearchInputEmpty();
                    }
                }
                // Drops the previously scheduled suggestion, so only the last edit in a burst
                // schedules one.
                handler.removeCallbacksAndMessages(null);

                // debounce suggestions until typing pauses
                handler.postDelayed(() ->
                {

                    // At least three characters must remain after trimming: typing "caf" quickly
                    // gives one call 500 ms after the "f", while " a " trims to one character and
                    // gives none. The listener is read when the runnable fires, so a listener
                    // nulled by detaching stops delivery.
                    if (s != null && s.toString().trim().length() >= 3 && delayedSuggestionListener != null) {
                        delayedSuggestionListener.onSuggestionDelayed(editTextSearch.getText());
                    }
                }, DELAY_MS);
            }
        };
    }

    public void cancelSuggestion() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setSearchInputTextChangeListener(SearchInputTextChangeListener listener) {
        textChangeListener = listener;
    }


    public void setClearButtonClickListener(ClearButtonClickListener listener) {
        clearButtonClickListener = listener;
    }

    public void setCancelButtonClickListener(CancelButtonClickListener listener) {
        cancelButtonClickListener = listener;
    }

    public void setDelayedSuggestionListener(DelayedSuggestionListener delayedSuggestionListener) {
        this.delayedSuggestionListener = delayedSuggestionListener;
    }

    public void removeFocus() {
        editTextSearch.clearFocus();
    }

    public void hideKeyboard() {
        UtilsKeyboard.hideKeyboard(getContext(), editTextSearch);

    }

    public void showKeyboard() {
        // After a 250 ms delay, focus is cleared before it is requested, so requestFocus is a
        // fresh focus gain and the focus listener is told even if the field already had focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                removeFocus();
                editTextSearch.requestFocus();
                UtilsKeyboard.showKeyboard(getContext(), editTextSearch);
            }
        }, 250);
    }

    public void clear() {
        // Passes through the watcher like any edit, so onSearchInputEmpty fires, but the
        // clear-button listener is not called.
        editTextSearch.setText("");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A suggestion still pending on the handler is not removed, but its runnable finds
        // delayedSuggestionListener null and does nothing.
        editTextSearch.removeTextChangedListener(textWatcher);
        imageViewClear.setOnClickListener(null);
        textChangeListener = null;
        clearButtonClickListener = null;
        delayedSuggestionListener = null;
        cancelButtonClickListener = null;
    }

    public interface SearchInputTextChangeListener {
        void onSearchInputTextChanged(CharSequence newText);

        void onSearchSubmitClicked(String query);

        void onSearchInputFocused(boolean focused);

        void onSearchInputEmpty();

    }


    public interface ClearButtonClickListener {
        void onClearButtonClick();
    }

    public interface CancelButtonClickListener {
        void onCancelButtonClick();
    }

    public interface DelayedSuggestionListener {
        void onSuggestionDelayed(CharSequence suggestionText);
    }
}
