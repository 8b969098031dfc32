/*
 * Stand-in for com.lapism.searchview, which no registry serves: the members the app calls.
 */
package com.lapism.searchview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search box: the arrow at its left, the text box, and a voice button at its right. A submit
 * from the keyboard hands the text to the OnQueryTextListener.
 */
public class SearchView extends LinearLayout {
    public static final int THEME_LIGHT = 3000;

    private final TextView arrow;
    private final EditText editText;
    private final TextView voice;
    private OnQueryTextListener onQueryTextListener;
    private OnMenuClickListener onMenuClickListener;
    private boolean shouldClearOnOpen;

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }

    public interface OnVoiceClickListener {
        void onVoiceClick();
    }

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        arrow = button("☰");
        arrow.setOnClickListener(v -> {
            if (onMenuClickListener != null) onMenuClickListener.onMenuClick();
        });
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                submit();
                return true;
            }
            return false;
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && shouldClearOnOpen) editText.setText("");
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onQueryTextListener != null) onQueryTextListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        voice = button("🎤");
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(24, 16, 24, 16);
        addView(view);
        return view;
    }

    private void submit() {
        String query = editText.getText().toString();
        if (onQueryTextListener != null && TextUtils.getTrimmedLength(query) > 0) {
            onQueryTextListener.onQueryTextSubmit(query);
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        onMenuClickListener = listener;
    }

    public void setOnVoiceClickListener(OnVoiceClickListener listener) {
        voice.setOnClickListener(v -> listener.onVoiceClick());
    }

    public void setQuery(CharSequence query, boolean submit) {
        editText.setText(query);
        if (query != null) editText.setSelection(query.length());
        if (submit) submit();
    }

    public void setHint(@StringRes int hint) {
        editText.setHint(hint);
    }

    /** Ends editing: the box loses focus and the keyboard goes. */
    public void close(boolean animate) {
        // The animate argument is ignored in this stub, so the close is always immediate; the
        // library's SearchView animates the close when animate is true.
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** With the arrow only, the left button is a back arrow rather than a menu. */
    public void setArrowOnly(boolean arrowOnly) {
        arrow.setText(arrowOnly ? "←" : "☰");
    }

    /** One look here, the toolbar's: the version is taken as given. */
    public void setVersion(int version) {
    }

    /** One look here, the toolbar's: the margins are taken as given. */
    public void setVersionMargins(int versionMargins) {
    }

    /**
     * The tint argument is ignored in this stub; the library uses it to tint the icons.
     */
    public void setTheme(int theme, boolean tint) {
        boolean light = theme == THEME_LIGHT;
        setBackgroundColor(light ? Color.WHITE : Color.DKGRAY);
        int text = light ? Color.BLACK : Color.WHITE;
        editText.setTextColor(text);
        arrow.setTextColor(text);
        voice.setTextColor(text);
    }

    public void setShouldClearOnOpen(boolean shouldClearOnOpen) {
        this.shouldClearOnOpen = shouldClearOnOpen;
    }

    public void setVoice(boolean voice) {
        this.voice.setVisibility(voice ? VISIBLE : GONE);
    }

    public void setVoiceText(String text) {
        voice.setContentDescription(text);
    }
}
