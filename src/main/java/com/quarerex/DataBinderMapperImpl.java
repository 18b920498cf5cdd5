/*
 * Turns an inflated layout's root view into the matching generated binding object for this app's
 * data-bound layouts. A layout resource id is first translated through the static layoutIds table
 * into a small index from 1 to 41. getDataBinder then switches on that index and checks the root
 * view's tag string to pick the binding class, throwing when the tag is missing or does not match.
 * Two layouts also accept a landscape tag and return a separate binding class for it. Variable ids
 * are turned back into names through the nested VariableNames table, and both tables are filled
 * once in static initializers and only read afterwards.
 */
package com.quarerex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iab.omid.library.mmadbridge.processor.zaf.GEPDIuVkOA;

import java.util.ArrayList;
import java.util.List;

import app.databinding.IntroActivityBinding;
import app.databinding.MainActivityBinding;
import app.databinding.PickActivityBinding;
import app.databinding.RewardedAdActivityBinding;
import app.databinding.ZoomActivityBinding;
import app.databinding.AlbumItemBinding;
import app.databinding.AppBarMainBinding;
import app.databinding.BackItemBinding;
import app.databinding.ComparePageItemBinding;
import app.databinding.ComparePageItemLandBinding;
import app.databinding.DetailsItemBinding;
import app.databinding.FileListAlbumPageBinding;
import app.databinding.FileListPageBinding;
import app.databinding.FragmentCompareBinding;
import app.databinding.FragmentAldeTorBinding;
import app.databinding.FragmentCompressVideoBinding;
import app.databinding.FragmentCropBinding;
import app.databinding.FragmentDeveloperBinding;
import app.databinding.FragmentFeedbackBinding;
import app.databinding.FragmentFileListBinding;
import app.databinding.FragmentFileSizeBinding;
import app.databinding.FragmentJobRunningBinding;
import app.databinding.FragmentOurAppsBinding;
import app.databinding.FragmentPreviewBinding;
import app.databinding.FragmentQualityBinding;
import app.databinding.FragmentRateBinding;
import app.databinding.FragmentResolutionBinding;
import app.databinding.FragmentResultBinding;
import app.databinding.FragmentSettingsBinding;
import app.databinding.FragmentSmallerBinding;
import app.databinding.FragmentTutorialsBinding;
import app.databinding.FragmentTutorialsLandBinding;
import app.databinding.IntroPageItemBinding;
import app.databinding.NavHeaderMainBinding;
import app.databinding.PhotoItemBinding;
import app.databinding.PreviewItemBinding;
import app.databinding.RadioItemBinding;
import app.databinding.ResultHeaderItemBinding;
import app.databinding.ResultItemBinding;
import app.databinding.SectionItemBinding;
import app.databinding.SelectedBottomBarBinding;
import app.databinding.SettingsSwitchViewBinding;
import app.databinding.TopBarBinding;

/**
 * Every lookup goes through the two static tables, so an instance keeps no state of its own and
 * any two instances answer every call the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the internal index used by the switch below
  private static final SparseIntArray layoutIds = new SparseIntArray(41);

  static {
    // Indices run from 1 to 41 with no gaps, and each key appears once. Index 0 is never used,
    // because SparseIntArray.get returns 0 for an absent key, and getDataBinder reads 0 as a
    // layout this mapper does not handle. A new layout needs a key here and a case in the switch
    // below with the same index.
    layoutIds.put(2131558428, 1);
    layoutIds.put(2131558429, 2);
    layoutIds.put(2131558431, 3);
    layoutIds.put(2131558433, 4);
    layoutIds.put(2131558436, 5);
    layoutIds.put(2131558438, 6);
    layoutIds.put(2131558440, 7);
    layoutIds.put(2131558454, 8);
    layoutIds.put(2131558463, 9);
    layoutIds.put(2131558487, 10);
    layoutIds.put(2131558491, 11);
    layoutIds.put(2131558493, 12);
    layoutIds.put(2131558496, 13);
    layoutIds.put(2131558497, 14);
    layoutIds.put(2131558498, 15);
    layoutIds.put(2131558499, 16);
    layoutIds.put(2131558500, 17);
    layoutIds.put(2131558501, 18);
    layoutIds.put(2131558502, 19);
    layoutIds.put(2131558503, 20);
    layoutIds.put(2131558505, 21);
    layoutIds.put(2131558506, 22);
    layoutIds.put(2131558507, 23);
    layoutIds.put(2131558508, 24);
    layoutIds.put(2131558509, 25);
    layoutIds.put(2131558510, 26);
    layoutIds.put(2131558511, 27);
    layoutIds.put(2131558512, 28);
    layoutIds.put(2131558513, 29);
    layoutIds.put(2131558514, 30);
    layoutIds.put(2131558520, 31);
    layoutIds.put(2131558668, 32);
    layoutIds.put(2131558686, 33);
    layoutIds.put(2131558688, 34);
    layoutIds.put(2131558689, 35);
    layoutIds.put(2131558693, 36);
    layoutIds.put(2131558694, 37);
    layoutIds.put(2131558696, 38);
    layoutIds.put(2131558700, 39);
    layoutIds.put(2131558701, 40);
    layoutIds.put(2131558720, 41);
  }

  /**
   * Returns a new list holding three library mappers: the base adapters mapper and the two from
   * the binding collection adapter library, one of them its RecyclerView module. The data binding
   * framework consults these next to this mapper, so layouts and variable ids declared in those
   * libraries can still be resolved. Each call builds fresh instances, and the capacity of 3
   * matches the three adds.
   */
  @Override
  public List collectDependencies() {
    ArrayList list = new ArrayList(3);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    list.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return list;
  }

  /**
   * Looks the BR id up in VariableNames. An id with no entry there, such as a negative id or
   * anything above 7, gets null from SparseArray.get rather than an exception, and the cast passes
   * that null through unchanged.
   */
  @Override
  public String convertBrIdToString(int brId) {
    return (String) VariableNames.names.get(brId);
  }

  /**
   * Resolves a single root view. An unknown layout id returns null. A known id whose view has no
   * tag throws RuntimeException. A tag that matches none of the strings expected for that index
   * throws IllegalArgumentException naming the layout and the tag received. A match returns a new
   * binding built from the given component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A key missing from layoutIds comes back as 0, so a layout id this app does not map, for
    // example one belonging to a dependency library, skips the whole block and reaches the final
    // return null.
    int id = layoutIds.get(layoutId);
    if(id > 0) {
      // The tag is read only after the layout id is known, so views of layouts outside this table
      // are never required to carry a tag.
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        // Every case either returns a binding or throws, so none falls through into the next one.
        // Each comparison calls equals on the string literal, so a tag of a non-String type never
        // matches and ends in that case's IllegalArgumentException rather than a
        // ClassCastException.
        switch(id) {
          case 1: {
            // Tags take the form folder/layoutname_0. For most indices only the plain layout
            // folder is accepted, so a view inflated from any other folder variant of the same
            // layout would be rejected here.
            if ("layout/activity_intro_0".equals(tag)) {
              return new IntroActivityBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
          }
          case 2: {
            if ("layout/activity_main_0".equals(tag)) {
              return new MainActivityBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
          }
          case 3: {
            if ("layout/activity_pick_0".equals(tag)) {
              return new PickActivityBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_pick is invalid. Received: " + tag);
          }
          case 4: {
            if ("layout/activity_rewarded_ad_0".equals(tag)) {
              return new RewardedAdActivityBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_rewarded_ad is invalid. Received: " + tag);
          }
          case 5: {
            if ("layout/activity_zoom_0".equals(tag)) {
              return new ZoomActivityBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_zoom is invalid. Received: " + tag);
          }
          case 6: {
            if ("layout/album_item_0".equals(tag)) {
              return new AlbumItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for album_item is invalid. Received: " + tag);
          }
          case 7: {
            if ("layout/app_bar_main_0".equals(tag)) {
              return new AppBarMainBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
          }
          case 8: {
            if ("layout/back_item_0".equals(tag)) {
              return new BackItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for back_item is invalid. Received: " + tag);
          }
          case 9: {
            if ("layout/compare_page_item_0".equals(tag)) {
              return new ComparePageItemBinding(bindingComponent, view);
            }
            // Index 9 also accepts a tag from the landscape layout folder and answers it with a
            // different class. The tag layout/compare_page_item_0 returns ComparePageItemBinding,
            // while layout-land/compare_page_item_0 returns ComparePageItemLandBinding, so callers
            // must not assume a single binding type for this layout.
            if ("layout-land/compare_page_item_0".equals(tag)) {
              return new ComparePageItemLandBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for compare_page_item is invalid. Received: " + tag);
          }
          case 10: {
            if ("layout/details_item_0".equals(tag)) {
              return new DetailsItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for details_item is invalid. Received: " + tag);
          }
          case 11: {
            if ("layout/file_list_album_page_0".equals(tag)) {
              return new FileListAlbumPageBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for file_list_album_page is invalid. Received: " + tag);
          }
          case 12: {
            if ("layout/file_list_page_0".equals(tag)) {
              return new FileListPageBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for file_list_page is invalid. Received: " + tag);
          }
          case 13: {
            if ("layout/fragment_compare_0".equals(tag)) {
              return new FragmentCompareBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_compare is invalid. Received: " + tag);
          }
          case 14: {
            // Here the layout name in the tag and the error message differs from the binding class
            // name. A search for this binding by layout name must therefore use
            // fragment_compress_mode.
            if ("layout/fragment_compress_mode_0".equals(tag)) {
              return new FragmentAldeTorBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_compress_mode is invalid. Received: " + tag);
          }
          case 15: {
            if ("layout/fragment_compress_video_0".equals(tag)) {
              return new FragmentCompressVideoBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_compress_video is invalid. Received: " + tag);
          }
          case 16: {
            if ("layout/fragment_crop_0".equals(tag)) {
              return new FragmentCropBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_crop is invalid. Received: " + tag);
          }
          case 17: {
            if ("layout/fragment_developer_0".equals(tag)) {
              return new FragmentDeveloperBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_developer is invalid. Received: " + tag);
          }
          case 18: {
            if ("layout/fragment_feedback_0".equals(tag)) {
              return new FragmentFeedbackBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
          }
          case 19: {
            if ("layout/fragment_file_list_0".equals(tag)) {
              return new FragmentFileListBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_file_list is invalid. Received: " + tag);
          }
          case 20: {
            if ("layout/fragment_file_size_0".equals(tag)) {
              return new FragmentFileSizeBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_file_size is invalid. Received: " + tag);
          }
          case 21: {
            if ("layout/fragment_job_running_0".equals(tag)) {
              return new FragmentJobRunningBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_job_running is invalid. Received: " + tag);
          }
          case 22: {
            if ("layout/fragment_our_apps_0".equals(tag)) {
              return new FragmentOurAppsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_our_apps is invalid. Received: " + tag);
          }
          case 23: {
            if ("layout/fragment_preview_0".equals(tag)) {
              return new FragmentPreviewBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_preview is invalid. Received: " + tag);
          }
          case 24: {
            if ("layout/fragment_quality_0".equals(tag)) {
              return new FragmentQualityBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_quality is invalid. Received: " + tag);
          }
          case 25: {
            if ("layout/fragment_rate_0".equals(tag)) {
              return new FragmentRateBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_rate is invalid. Received: " + tag);
          }
          case 26: {
            if ("layout/fragment_resolution_0".equals(tag)) {
              return new FragmentResolutionBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_resolution is invalid. Received: " + tag);
          }
          case 27: {
            if ("layout/fragment_result_0".equals(tag)) {
              return new FragmentResultBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_result is invalid. Received: " + tag);
          }
          case 28: {
            if ("layout/fragment_settings_0".equals(tag)) {
              return new FragmentSettingsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
          }
          case 29: {
            if ("layout/fragment_smaller_0".equals(tag)) {
              return new FragmentSmallerBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_smaller is invalid. Received: " + tag);
          }
          case 30: {
            if ("layout/fragment_tutorials_0".equals(tag)) {
              return new FragmentTutorialsBinding(bindingComponent, view);
            }
            // Like index 9, index 30 has a landscape variant. layout/fragment_tutorials_0 gives
            // FragmentTutorialsBinding and layout-land/fragment_tutorials_0 gives
            // FragmentTutorialsLandBinding.
            if ("layout-land/fragment_tutorials_0".equals(tag)) {
              return new FragmentTutorialsLandBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_tutorials is invalid. Received: " + tag);
          }
          case 31: {
            if ("layout/intro_page_item_0".equals(tag)) {
              return new IntroPageItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for intro_page_item is invalid. Received: " + tag);
          }
          case 32: {
            if ("layout/nav_header_main_0".equals(tag)) {
              return new NavHeaderMainBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
          }
          case 33: {
            if ("layout/photo_item_0".equals(tag)) {
              return new PhotoItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for photo_item is invalid. Received: " + tag);
          }
          case 34: {
            if ("layout/preview_item_0".equals(tag)) {
              return new PreviewItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for preview_item is invalid. Received: " + tag);
          }
          case 35: {
            if ("layout/radio_item_0".equals(tag)) {
              return new RadioItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for radio_item is invalid. Received: " + tag);
          }
          case 36: {
            if ("layout/result_header_item_0".equals(tag)) {
              return new ResultHeaderItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for result_header_item is invalid. Received: " + tag);
          }
          case 37: {
            if ("layout/result_item_0".equals(tag)) {
              return new ResultItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for result_item is invalid. Received: " + tag);
          }
          case 38: {
            if ("layout/section_item_0".equals(tag)) {
              return new SectionItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for section_item is invalid. Received: " + tag);
          }
          case 39: {
            if ("layout/selected_bottom_bar_0".equals(tag)) {
              return new SelectedBottomBarBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for selected_bottom_bar is invalid. Received: " + tag);
          }
          case 40: {
            if ("layout/settings_switch_view_0".equals(tag)) {
              return new SettingsSwitchViewBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for settings_switch_view is invalid. Received: " + tag);
          }
          // Index 41 is the last entry in layoutIds. An index present in the table but without a
          // case here would pass the id and tag checks, leave the switch with no match and return
          // null instead of throwing.
          case 41: {
            if ("layout/top_bar_0".equals(tag)) {
              return new TopBarBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for top_bar is invalid. Received: " + tag);
          }
        }
      }
    }
    // Reached only when the layout id is absent from layoutIds, or when its index has no case in
    // the switch.
    return null;
  }

  /**
   * Array variant for bindings that span several root views. It applies the same layout lookup and
   * tag presence check as the single-view version, but only to the first view's tag, and every
   * path ends either in null or in the RuntimeException below.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. That early return also keeps the
    // views[0] access below from failing on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int id = layoutIds.get(layoutId);
    // The index is tested here with <= 0 rather than > 0. Unknown layouts still come back as 0
    // from the table, so they return null exactly as in the single-view method.
    if(id <= 0) {
      return null;
    }
    // Only the first view is checked for a tag, and the remaining entries of the array are never
    // read.
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  // Binding variable names indexed by their BR id
  private abstract static class VariableNames {
    /**
     * Keys 0 to 7 are filled once in the static block below, so the capacity of 8 matches the
     * entry count. Any other id has no name.
     */
    static final SparseArray names = new SparseArray(8);

    static {
      // Id 0 is the data binding framework's reserved _all id, which stands for every variable of
      // a binding at once when changes are reported.
      names.put(0, "_all");
      names.put(1, "backItemClickListener");
      names.put(2, "item");
      names.put(3, "itemClickListener");
      // This name is taken from a static constant of another class rather than written as a
      // literal. Its text is whatever that field holds when this class initialises.
      names.put(4, GEPDIuVkOA.ZmhvVlLUjMwZzo);
      names.put(5, "page");
      names.put(6, "titleText");
      names.put(7, "viewModel");
    }
  }
}
