package vn.com.norvotra.dq_ver3_android.custom_view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import vn.com.norvotra.dq_ver3_android.R;

/**
 * Text view whose typeface can be chosen in XML through its own styleable's fontName attribute,
 * loaded from the assets/fonts folder. The other custom views reuse this same styleable.
 */
public class CustomTextView extends AppCompatTextView {

  /**
   * No attributes reach this constructor, so no custom font is set.
   */
  public CustomTextView(Context context) {
    super(context);
  }

  public CustomTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
    // getIndexCount covers only attributes written in the layout, so the loop body runs once per
    // given attribute.
    int count = styledAttrs.getIndexCount();
    for (int i = 0; i < count; i++) {
      int attrId = styledAttrs.getIndex(i);
      // The font file name under assets/fonts.
      if (attrId == R.styleable.CustomTextView_fontName)
        try {
          AssetManager am = getResources().getAssets();
          // The attribute value is appended to "fonts/", so "a.ttf" maps to the asset
          // "fonts/a.ttf".
          Typeface typeface = Typeface.createFromAsset(am, "fonts/" + styledAttrs.getString(attrId));
          if (typeface != null)
            setTypeface(typeface);
        } catch (Exception e) {
          // If the asset cannot be loaded, the stack trace is printed and the view keeps its
          // default font.
          e.printStackTrace();
        }
    }
    // This is done after the loop because a recycled TypedArray must not be read again.
    styledAttrs.recycle();
  }
}
