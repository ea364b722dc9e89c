/*
 * Shows the cover button over the verify button while the watched view has focus and hides it once
 * focus leaves, so the cover's visibility always follows the latest focus change.
 */
package com.talsavia.tvpdk.api;

import android.view.View;
import android.widget.Button;

class GetVerifyFocusListener
  implements View.OnFocusChangeListener
{
  private final PtFacadeTv facade;
  private final Button pt_huafei_get_verify_cover_button;

  GetVerifyFocusListener(PtFacadeTv facade, Button pt_huafei_get_verify_cover_button)
  {
    this.facade = facade;
    this.pt_huafei_get_verify_cover_button = pt_huafei_get_verify_cover_button;
  }
  
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
    {
      this.pt_huafei_get_verify_cover_button.setVisibility(View.VISIBLE);
      return;
    }
    this.pt_huafei_get_verify_cover_button.setVisibility(View.INVISIBLE);
  }
}
