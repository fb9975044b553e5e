package ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.bumptech.glide.AppHelpers;

import styleable.Styleables;

import store.cood.istar.R;

import widget.CompatTextView;

/**
 * Text view that applies the line height of its text appearance when the theme enables it.
 */
public final class LineHeightTextView extends CompatTextView {

    /**
     * Returns the first non-negative dimension found among the given attributes,
     * resolving theme attribute references against the context's theme.
     */
    public static int resolveDimensionAttr(Context context, TypedArray styledAttrs, int... attrs) {
        // -1 means "not found". The loop stops at the first non-negative result, so earlier
        // attributes take priority. An empty list, or one where nothing resolves, returns -1.
        int dimension = -1;
        for (int i = 0; i < attrs.length && dimension < 0; i++) {
            int attr = attrs[i];

            // A theme attribute reference is resolved through the current theme.
            TypedValue tv = new TypedValue();
            // A theme reference has type TYPE_ATTRIBUTE and keeps the referenced attribute id in
            // data. That id has to be looked up in the theme, because reading it directly as a
            // dimension gives no usable size.
            if (styledAttrs.getValue(attr, tv) && tv.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray themedAttrs = context.getTheme().obtainStyledAttributes(new int[]{tv.data});
                dimension = themedAttrs.getDimensionPixelSize(0, -1);
                // The temporary array is recycled right after its single read.
                themedAttrs.recycle();
            } else {
                dimension = styledAttrs.getDimensionPixelSize(attr, -1);
            }
        }
        return dimension;
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        // The base appearance is applied first, so the line height set below overrides whatever it
        // set.
        super.setTextAppearance(context, resId);

        if (AppHelpers.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray textAppearance =
                    context.getTheme().obtainStyledAttributes(resId, Styleables.MaterialTextAppearance);
            // Indices 2 and 4 of MaterialTextAppearance are tried in that order.
            int textLineHeight =
                    resolveDimensionAttr(
                            getContext(),
                            textAppearance,
                            2,
                            4);
            textAppearance.recycle();

            // A negative result means neither attribute gave a size, so the line height from the
            // base call stays.
            if (textLineHeight >= 0) {
                setLineHeight(textLineHeight);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
