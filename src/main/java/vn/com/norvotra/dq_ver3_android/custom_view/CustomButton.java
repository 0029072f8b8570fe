package vn.com.norvotra.dq_ver3_android.custom_view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import vn.com.norvotra.dq_ver3_android.R;

/**
 * Button whose typeface can be set from XML through the fontName attribute of the CustomTextView
 * styleable, loaded from the assets/fonts folder. Only the constructors that receive an
 * AttributeSet apply it.
 */
public class CustomButton extends AppCompatButton {
  /**
   * No attributes are given here, so no custom font is applied.
   */
  public CustomButton(Context context) {
    super(context);
  }

  public CustomButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
    // getIndexCount counts only the attributes actually set, so the loop visits just those given
    // in XML.
    int count = styledAttrs.getIndexCount();
    for (int i = 0; i < count; i++) {
      int attrId = styledAttrs.getIndex(i);
      // The font file name under assets/fonts.
      if (attrId == R.styleable.CustomTextView_fontName)
        try {
          AssetManager am = getResources().getAssets();
          // For example, fontName "a.ttf" resolves to the asset "fonts/a.ttf".
          Typeface typeface = Typeface.createFromAsset(am, "fonts/" + styledAttrs.getString(attrId));
          if (typeface != null)
            setTypeface(typeface);
        } catch (Exception e) {
          // A missing or unreadable font file lands here, and the button keeps its default
          // typeface.
          e.printStackTrace();
        }
    }
    // The TypedArray must not be read after recycle, so this stays after the loop.
    styledAttrs.recycle();
  }
}
