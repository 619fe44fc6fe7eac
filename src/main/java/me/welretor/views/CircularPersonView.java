package me.welretor.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import me.welretor.model.User;
import me.welretor.ui.util.UIUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * A person as a circle with their initials. Pictures are not loaded: the initials stand in for
 * them.
 */
public class CircularPersonView extends TextView {

    /**
     * Each view has its own drawable, so a stroke set for one user never shows on another view.
     */
    private final GradientDrawable mCircle = new GradientDrawable();

    public CircularPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCircle.setShape(GradientDrawable.OVAL);
        mCircle.setColor(UIUtils.getPrimaryColor(context));
        setBackground(mCircle);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /** The user's initials inside a white ring borderWidth pixels wide. */
    public void setUserData(User user, int borderWidth, String pictureUrl) {
        // The stroke is set on every call, so a reused view takes the new width.
        mCircle.setStroke(borderWidth, Color.WHITE);
        // Blank names add nothing. Only a last name gives one letter, and two blank names give
        // empty text, with no "?" as in setGenericData.
        setText(initial(user.getFirstName()) + initial(user.getLastName()));
    }

    /** Someone unknown: the name's initial, or a question mark. */
    public void setGenericData(String name, String pictureUrl) {
        setText(StringUtils.isBlank(name) ? "?" : initial(name));
    }

    public void updateTextSize(int sp) {
        // setTextSize with one argument takes the value in sp.
        setTextSize(sp);
    }

    private static String initial(String name) {
        // Trims first, so leading spaces don't become the initial: " ada" gives "A".
        return StringUtils.isBlank(name) ? "" : name.trim().substring(0, 1).toUpperCase();
    }
}
