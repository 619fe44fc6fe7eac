/*
 * Stacks a text view and a progress spinner in one frame, both centred, so switching between them
 * keeps the button's place. setData supplies the text, background and click listener. showProgress
 * and hideProgress swap label and spinner and turn clicks off and on again. Callers must pair the
 * two calls, since nothing restores the label on its own.
 */
package me.welretor.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A button of white text on a coloured background, which shows a spinner in place of its text
 * while its action is in progress.
 */
public class ColoredButton extends FrameLayout {

    private final TextView mTextView;
    private final ProgressBar mProgressBar;

    public ColoredButton(Context context) {
        this(context, null);
    }

    public ColoredButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setGravity(Gravity.CENTER);
        // Eight density-independent pixels in device pixels, truncated. On a 2.0 density screen 8
        // becomes 16, which gives 32 px at the sides and 16 px at top and bottom.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mTextView.setPadding(2 * padding, padding, 2 * padding, padding);
        mProgressBar = new ProgressBar(context);
        // The spinner starts GONE, so at first the frame measures only the text.
        mProgressBar.setVisibility(GONE);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setData(String text, Drawable background, View.OnClickListener listener) {
        mTextView.setText(text);
        setBackground(background);
        setOnClickListener(listener);
    }

    public void setTypeFace(Typeface typeface) {
        mTextView.setTypeface(typeface);
    }

    public void setTextAllCaps(boolean allCaps) {
        mTextView.setAllCaps(allCaps);
    }

    /** Shows the spinner and takes no taps until hideProgress. */
    public void showProgress() {
        // INVISIBLE rather than GONE keeps the text's space, so the button does not shrink to the
        // spinner's size.
        mTextView.setVisibility(INVISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        // A disabled view does not perform clicks, so the listener from setData does not run while
        // progress shows.
        setEnabled(false);
    }

    public void hideProgress() {
        mProgressBar.setVisibility(GONE);
        mTextView.setVisibility(VISIBLE);
        setEnabled(true);
    }
}
