/*
 * Wraps a TextView that serves as both the root and the verify view. bind looks it up by id and
 * throws a NullPointerException naming verify if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.normevo.aiyu.R;

public final class VerifyBinding implements ViewBinding {
  public final TextView rootText;

  public final TextView verifyText;

  public VerifyBinding(TextView rootText, TextView verifyText) {
    this.rootText = rootText;
    this.verifyText = verifyText;
  }

  @Override
  public View getRoot() {
    return rootText;
  }

  public static VerifyBinding bind(View rootView) {
    // The root text view carries the verify id itself, so the lookup finds the root.
    TextView verifyText = (TextView) rootView.findViewById(R.id.verify);
    if (verifyText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("verify"));
    }
    // rootView is cast to TextView as well, so calling bind on a non-TextView root throws
    // ClassCastException.
    return new VerifyBinding((TextView) rootView, verifyText);
  }
}
