// Stand-in for com.android.databinding:viewbinding (ViewDataBinding of databinding 9.5.0 implements it).
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
