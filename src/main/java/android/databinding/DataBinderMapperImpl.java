/*
 * Maps layout resource ids and view tags to binding objects for data binding. getDataBinder takes
 * a layout id, reads the root view's tag and builds the matching binding class only when the tag
 * is exactly "layout/<layout name>_0". getLayoutId maps a tag string back to its layout id, and
 * convertBrIdToString turns a small integer id into a name from a static table. The three lookups
 * must stay in step: a layout added to one switch but not the other maps in one direction only.
 */
package android.databinding;

import android.view.View;

import com.belviren.drink.R;

import unnamed.ActivityCommentDetailBinding;
import unnamed.ActivityHealthDetailBinding;
import unnamed.ActivityHelpBinding;
import unnamed.ActivityRingBinding;
import unnamed.CommentItemBinding;
import unnamed.Fragment1Binding;
import unnamed.Fragment2Binding;
import unnamed.Fragment3Binding;
import unnamed.Fragment5Binding;
import unnamed.FragmentTab1Binding;
import unnamed.ItemFragment2Binding;
import unnamed.ItemFragment3Binding;
import unnamed.ReplyItemBinding;
import unnamed.RingItemBinding;

/**
 * Holds no instance state, so one instance can serve every lookup.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Each case below follows the same pattern; a layout id that matches no case falls through to
    // the null return at the end.
    switch(layoutId) {
      case R.layout.activity_comment_detail: {
        // The tag is what ties the inflated view to one form of its layout, so it is checked
        // before any binding is built.
        final Object tag = view.getTag();
        // A missing tag throws RuntimeException, while a present but wrong tag throws
        // IllegalArgumentException, so the two failures can be told apart.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The constant is on the left so equals works for any tag object: a tag that is not a
        // String, or a String such as "layout/activity_comment_detail_1", never matches and
        // reaches the throw below.
        if ("layout/activity_comment_detail_0".equals(tag)) {
          return new ActivityCommentDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_comment_detail is invalid. Received: " + tag);
      }
      case R.layout.activity_health_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_health_detail_0".equals(tag)) {
          return new ActivityHealthDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_health_detail is invalid. Received: " + tag);
      }
      case R.layout.activity_help: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_help_0".equals(tag)) {
          return new ActivityHelpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
      }
      case R.layout.activity_ring: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_ring_0".equals(tag)) {
          return new ActivityRingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_ring is invalid. Received: " + tag);
      }
      // Tags are checked the same way for list item layouts, so a recycled view with a different
      // layout's tag fails here and is not bound.
      case R.layout.comment_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/comment_item_0".equals(tag)) {
          return new CommentItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for comment_item is invalid. Received: " + tag);
      }
      case R.layout.fragment1: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment1_0".equals(tag)) {
          return new Fragment1Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment1 is invalid. Received: " + tag);
      }
      case R.layout.fragment2: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment2_0".equals(tag)) {
          return new Fragment2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment2 is invalid. Received: " + tag);
      }
      case R.layout.fragment3: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment3_0".equals(tag)) {
          return new Fragment3Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment3 is invalid. Received: " + tag);
      }
      case R.layout.fragment5: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment5_0".equals(tag)) {
          return new Fragment5Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment5 is invalid. Received: " + tag);
      }
      case R.layout.fragment_tab1: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_tab1_0".equals(tag)) {
          return new FragmentTab1Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tab1 is invalid. Received: " + tag);
      }
      case R.layout.item_fragment2: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_fragment2_0".equals(tag)) {
          return new ItemFragment2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_fragment2 is invalid. Received: " + tag);
      }
      case R.layout.item_fragment3: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_fragment3_0".equals(tag)) {
          return new ItemFragment3Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_fragment3 is invalid. Received: " + tag);
      }
      case R.layout.reply_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/reply_item_0".equals(tag)) {
          return new ReplyItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for reply_item is invalid. Received: " + tag);
      }
      // ring_item is the last of the fourteen layouts this switch handles; getLayoutId must list
      // the same fourteen tags.
      case R.layout.ring_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/ring_item_0".equals(tag)) {
          return new RingItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ring_item is invalid. Received: " + tag);
      }
    }
    // Callers get null both for unknown layouts and for layouts without data binding, and must
    // check for it.
    return null;
  }

  /**
   * The overload for layouts inflated into several root views returns null for every layout id, so
   * none of the layouts here can be bound through it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers cannot tell the two cases
    // apart.
    if (tag == null) {
      return 0;
    }
    // Matching is by exact string, so case or suffix differences such as "_1" fall through to 0.
    // The case order here is not the same as in getDataBinder, but the set of layouts is the same.
    switch(tag) {
      case "layout/item_fragment2_0":
        return  R.layout.item_fragment2;
      case "layout/item_fragment3_0":
        return  R.layout.item_fragment3;
      case "layout/fragment_tab1_0":
        return  R.layout.fragment_tab1;
      case "layout/activity_health_detail_0":
        return  R.layout.activity_health_detail;
      case "layout/comment_item_0":
        return  R.layout.comment_item;
      case "layout/activity_comment_detail_0":
        return  R.layout.activity_comment_detail;
      case "layout/activity_help_0":
        return  R.layout.activity_help;
      case "layout/fragment1_0":
        return  R.layout.fragment1;
      case "layout/fragment2_0":
        return  R.layout.fragment2;
      case "layout/fragment3_0":
        return  R.layout.fragment3;
      case "layout/fragment5_0":
        return  R.layout.fragment5;
      case "layout/activity_ring_0":
        return  R.layout.activity_ring;
      case "layout/ring_item_0":
        return  R.layout.ring_item;
      case "layout/reply_item_0":
        return  R.layout.reply_item;
    }
    // 0 is the "no layout" result.
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // The id is used directly as an array index; for example 0 gives "_all", 1 gives "viewModel",
    // and 2 or -1 give null rather than throwing.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Kept in a nested class so the array is only built on first use of convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Position in this array is the id, so inserting or reordering entries changes which name
     * every existing id maps to.
     */
    static String[] sKeys = new String[] {
      "_all"
      ,"viewModel"
      };
  }
}
