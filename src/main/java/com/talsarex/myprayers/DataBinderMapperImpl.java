/*
 * Turns a layout resource id plus the tag on an inflated root view into the matching
 * ViewDataBinding for the 29 layouts listed here, and also answers the reverse lookups.
 * getDataBinder maps the resource id through INTERNAL_LAYOUT_ID_LOOKUP to a small local code and
 * switches on it. It then compares the view's tag to choose the binding class; only
 * fragment_prayers has two variants. getLayoutId maps a tag back to its resource id, and
 * convertBrIdToString maps BR ids to names. The three tables are static, filled once in static
 * initializers and only read afterwards. collectDependencies supplies two further mappers.
 */
package com.talsarex.myprayers;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talsarex.myprayers.databinding.ActivityAboutBindingImpl;
import com.talsarex.myprayers.databinding.ActivityAlarmBindingImpl;
import com.talsarex.myprayers.databinding.ActivityAzkarDetailBindingImpl;
import com.talsarex.myprayers.databinding.ActivityLocationDetectorBindingImpl;
import com.talsarex.myprayers.databinding.ActivityMainBindingImpl;
import com.talsarex.myprayers.databinding.ActivityNotificationToneBindingImpl;
import com.talsarex.myprayers.databinding.ActivitySettingsBindingImpl;
import com.talsarex.myprayers.databinding.ActivityStartUpBindingImpl;
import com.talsarex.myprayers.databinding.AzkarDetailListItemBindingImpl;
import com.talsarex.myprayers.databinding.AzkarListItemBindingImpl;
import com.talsarex.myprayers.databinding.FragmentAllAzkarsBindingImpl;
import com.talsarex.myprayers.databinding.FragmentAzkarsBindingImpl;
import com.talsarex.myprayers.databinding.FragmentLanguageStartupBindingImpl;
import com.talsarex.myprayers.databinding.FragmentLocationStartupBindingImpl;
import com.talsarex.myprayers.databinding.FragmentMoreBindingImpl;
import com.talsarex.myprayers.databinding.FragmentNamesBindingImpl;
import com.talsarex.myprayers.databinding.FragmentPrayersBindingImpl;
import com.talsarex.myprayers.databinding.FragmentPrayersBindingLandImpl;
import com.talsarex.myprayers.databinding.FragmentQiblaBindingImpl;
import com.talsarex.myprayers.databinding.FragmentQiblaCompassBindingImpl;
import com.talsarex.myprayers.databinding.FragmentQiblaMapBindingImpl;
import com.talsarex.myprayers.databinding.LanguageListItemBindingImpl;
import com.talsarex.myprayers.databinding.MoreListItemBindingImpl;
import com.talsarex.myprayers.databinding.MuazinListItemBindingImpl;
import com.talsarex.myprayers.databinding.NamesListItemBindingImpl;
import com.talsarex.myprayers.databinding.PrayerListItemBindingImpl;
import com.talsarex.myprayers.databinding.PreferenceCategoryBindingImpl;
import com.talsarex.myprayers.databinding.SeekBarPreferenceBindingImpl;
import com.talsarex.myprayers.databinding.WidgetNextPrayerBindingImpl;
import com.talsarex.myprayers.databinding.WidgetPrayersBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * Local layout codes run from 1 to 29 with no gaps. Code 0 is never used because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as a layout this
   * mapper does not know. A new code must stay above 0 and be unique, or two layouts would share
   * one switch case.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYALARM = 2;

  private static final int LAYOUT_ACTIVITYAZKARDETAIL = 3;

  private static final int LAYOUT_ACTIVITYLOCATIONDETECTOR = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONTONE = 6;

  private static final int LAYOUT_ACTIVITYSETTINGS = 7;

  private static final int LAYOUT_ACTIVITYSTARTUP = 8;

  private static final int LAYOUT_AZKARDETAILLISTITEM = 9;

  private static final int LAYOUT_AZKARLISTITEM = 10;

  private static final int LAYOUT_FRAGMENTALLAZKARS = 11;

  private static final int LAYOUT_FRAGMENTAZKARS = 12;

  private static final int LAYOUT_FRAGMENTLANGUAGESTARTUP = 13;

  private static final int LAYOUT_FRAGMENTLOCATIONSTARTUP = 14;

  private static final int LAYOUT_FRAGMENTMORE = 15;

  private static final int LAYOUT_FRAGMENTNAMES = 16;

  private static final int LAYOUT_FRAGMENTPRAYERS = 17;

  private static final int LAYOUT_FRAGMENTQIBLA = 18;

  private static final int LAYOUT_FRAGMENTQIBLACOMPASS = 19;

  private static final int LAYOUT_FRAGMENTQIBLAMAP = 20;

  private static final int LAYOUT_LANGUAGELISTITEM = 21;

  private static final int LAYOUT_MORELISTITEM = 22;

  private static final int LAYOUT_MUAZINLISTITEM = 23;

  private static final int LAYOUT_NAMESLISTITEM = 24;

  private static final int LAYOUT_PRAYERLISTITEM = 25;

  private static final int LAYOUT_PREFERENCECATEGORY = 26;

  private static final int LAYOUT_SEEKBARPREFERENCE = 27;

  private static final int LAYOUT_WIDGETNEXTPRAYER = 28;

  private static final int LAYOUT_WIDGETPRAYERS = 29;

  /**
   * Keys are R.layout resource ids, which are large and scattered, so this sparse map turns them
   * into the dense codes above; the capacity of 29 equals the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Adding a layout needs four matching edits: a code constant, a put here, a switch case in
    // getDataBinder and a tag entry in InnerLayoutIdLookup. Skipping the put makes getDataBinder
    // return null for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.activity_alarm, LAYOUT_ACTIVITYALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.activity_azkar_detail, LAYOUT_ACTIVITYAZKARDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.activity_location_detector, LAYOUT_ACTIVITYLOCATIONDETECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.activity_notification_tone, LAYOUT_ACTIVITYNOTIFICATIONTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.activity_start_up, LAYOUT_ACTIVITYSTARTUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.azkar_detail_list_item, LAYOUT_AZKARDETAILLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.azkar_list_item, LAYOUT_AZKARLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.fragment_all_azkars, LAYOUT_FRAGMENTALLAZKARS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.fragment_azkars, LAYOUT_FRAGMENTAZKARS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.fragment_language_startup, LAYOUT_FRAGMENTLANGUAGESTARTUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.fragment_location_startup, LAYOUT_FRAGMENTLOCATIONSTARTUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.fragment_names, LAYOUT_FRAGMENTNAMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.fragment_prayers, LAYOUT_FRAGMENTPRAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.fragment_qibla, LAYOUT_FRAGMENTQIBLA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.fragment_qibla_compass, LAYOUT_FRAGMENTQIBLACOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.fragment_qibla_map, LAYOUT_FRAGMENTQIBLAMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.language_list_item, LAYOUT_LANGUAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.more_list_item, LAYOUT_MORELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.muazin_list_item, LAYOUT_MUAZINLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.names_list_item, LAYOUT_NAMESLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.prayer_list_item, LAYOUT_PRAYERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.preference_category, LAYOUT_PREFERENCECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.seek_bar_preference, LAYOUT_SEEKBARPREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.widget_next_prayer, LAYOUT_WIDGETNEXTPRAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talsarex.myprayers.R.layout.widget_prayers, LAYOUT_WIDGETPRAYERS);
  }

  /**
   * Single-root lookup. It returns null for a layout id it does not know, and throws if a known
   * layout's view has no tag or has a tag that fits none of that layout's variants. Otherwise it
   * builds a new binding over the view on each call.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_more yields 15, while any id not put in the static block yields
    // 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A zero code skips the tag check entirely, so unknown layouts reach the null return even when
    // their view has no tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with a null tag fails here with a RuntimeException before any case is
      // tried. A wrong but non-null tag fails inside its case with an IllegalArgumentException
      // instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string "layout/<name>_0" for its layout. Because
      // equals is called on the literal, a non-String tag simply fails to match and falls to the
      // throw. Trace: R.layout.fragment_more gives code 15, which selects case
      // LAYOUT_FRAGMENTMORE; the tag "layout/fragment_more_0" matches, and a
      // FragmentMoreBindingImpl is returned.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // The message carries the received tag, so a view whose tag belongs to a different
          // layout shows which tag it actually had.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALARM: {
          if ("layout/activity_alarm_0".equals(tag)) {
            return new ActivityAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAZKARDETAIL: {
          if ("layout/activity_azkar_detail_0".equals(tag)) {
            return new ActivityAzkarDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_azkar_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCATIONDETECTOR: {
          if ("layout/activity_location_detector_0".equals(tag)) {
            return new ActivityLocationDetectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_location_detector is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONTONE: {
          if ("layout/activity_notification_tone_0".equals(tag)) {
            return new ActivityNotificationToneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_tone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTARTUP: {
          if ("layout/activity_start_up_0".equals(tag)) {
            return new ActivityStartUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start_up is invalid. Received: " + tag);
        }
        case  LAYOUT_AZKARDETAILLISTITEM: {
          if ("layout/azkar_detail_list_item_0".equals(tag)) {
            return new AzkarDetailListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for azkar_detail_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AZKARLISTITEM: {
          if ("layout/azkar_list_item_0".equals(tag)) {
            return new AzkarListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for azkar_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLAZKARS: {
          if ("layout/fragment_all_azkars_0".equals(tag)) {
            return new FragmentAllAzkarsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_azkars is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAZKARS: {
          if ("layout/fragment_azkars_0".equals(tag)) {
            return new FragmentAzkarsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_azkars is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLANGUAGESTARTUP: {
          if ("layout/fragment_language_startup_0".equals(tag)) {
            return new FragmentLanguageStartupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_language_startup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCATIONSTARTUP: {
          if ("layout/fragment_location_startup_0".equals(tag)) {
            return new FragmentLocationStartupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_startup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORE: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new FragmentMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNAMES: {
          if ("layout/fragment_names_0".equals(tag)) {
            return new FragmentNamesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_names is invalid. Received: " + tag);
        }
        // fragment_prayers is the only layout with two tags. The default folder and the landscape
        // folder share one resource id but get different binding classes, so the tag alone decides
        // which one is built.
        case  LAYOUT_FRAGMENTPRAYERS: {
          if ("layout/fragment_prayers_0".equals(tag)) {
            return new FragmentPrayersBindingImpl(component, view);
          }
          // Landscape variant. The two tag strings differ, so testing the default one first never
          // hides this branch.
          if ("layout-land/fragment_prayers_0".equals(tag)) {
            return new FragmentPrayersBindingLandImpl(component, view);
          }
          // Reached only for a fragment_prayers view whose tag is neither of the two strings
          // above.
          throw new IllegalArgumentException("The tag for fragment_prayers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQIBLA: {
          if ("layout/fragment_qibla_0".equals(tag)) {
            return new FragmentQiblaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qibla is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQIBLACOMPASS: {
          if ("layout/fragment_qibla_compass_0".equals(tag)) {
            return new FragmentQiblaCompassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qibla_compass is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQIBLAMAP: {
          if ("layout/fragment_qibla_map_0".equals(tag)) {
            return new FragmentQiblaMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qibla_map is invalid. Received: " + tag);
        }
        case  LAYOUT_LANGUAGELISTITEM: {
          if ("layout/language_list_item_0".equals(tag)) {
            return new LanguageListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for language_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MORELISTITEM: {
          if ("layout/more_list_item_0".equals(tag)) {
            return new MoreListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MUAZINLISTITEM: {
          if ("layout/muazin_list_item_0".equals(tag)) {
            return new MuazinListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for muazin_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NAMESLISTITEM: {
          if ("layout/names_list_item_0".equals(tag)) {
            return new NamesListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for names_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PRAYERLISTITEM: {
          if ("layout/prayer_list_item_0".equals(tag)) {
            return new PrayerListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prayer_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PREFERENCECATEGORY: {
          if ("layout/preference_category_0".equals(tag)) {
            return new PreferenceCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for preference_category is invalid. Received: " + tag);
        }
        case  LAYOUT_SEEKBARPREFERENCE: {
          if ("layout/seek_bar_preference_0".equals(tag)) {
            return new SeekBarPreferenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for seek_bar_preference is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETNEXTPRAYER: {
          if ("layout/widget_next_prayer_0".equals(tag)) {
            return new WidgetNextPrayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_next_prayer is invalid. Received: " + tag);
        }
        // Last case. Every code from 1 to 29 has a case that either returns or throws, so a known
        // layout never falls through to the null return.
        case  LAYOUT_WIDGETPRAYERS: {
          if ("layout/widget_prayers_0".equals(tag)) {
            return new WidgetPrayersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_prayers is invalid. Received: " + tag);
        }
      }
    }
    // Only layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP get here, and callers receive null
    // rather than an exception.
    return null;
  }

  /**
   * Multi-root overload. Only the tag of views[0] is read, and the switch below has no cases. As a
   * result, every call returns null, except for a known layout whose first view has no tag, which
   * throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before indexing, so views[0] below always exists; a null or empty array returns null
    // without consulting the lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-root overload; unknown ids skip the tag read and return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: a tag string becomes its layout resource id, and both a null tag and
   * an unknown tag give 0. Example: "layout-land/fragment_prayers_0" and
   * "layout/fragment_prayers_0" both give R.layout.fragment_prayers.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The null test on tmpVal must come before unboxing; returning tmpVal directly for an unknown
    // tag would throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a BR id; for example, 4 gives "isSelected". An id outside 0 to 9
   * gives null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list holding two new mapper objects on every call; the capacity of 2 matches
   * the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the AndroidX data binding base adapters package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Second dependency mapper, taken from a package outside this app's own.
    result.add(new dev.ralnovan.muslimdata.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class, so under Java class-initialization rules the table is built only when
   * first touched, on the first convertBrIdToString call. Its ids and names must stay equal to the
   * constants in BR, or the names returned here would describe the wrong property.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 maps to "_all", matching BR._all, and the other nine follow BR in order, from 1 for
      // azkarChapter to 9 for prayer.
      sKeys.put(0, "_all");
      sKeys.put(1, "azkarChapter");
      sKeys.put(2, "azkarItem");
      sKeys.put(3, "index");
      sKeys.put(4, "isSelected");
      sKeys.put(5, "language");
      sKeys.put(6, "listener");
      sKeys.put(7, "moreItem");
      sKeys.put(8, "nameOfAllah");
      sKeys.put(9, "prayer");
    }
  }

  /**
   * Built lazily like InnerBrLookup, on the first getLayoutId call with a non-null tag. It holds
   * 30 tags for 29 layouts because fragment_prayers has both a default and a landscape tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings compared in getDataBinder. A tag spelled differently here
     * than there would make getLayoutId and getDataBinder disagree about the same view.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      sKeys.put("layout/activity_about_0", com.talsarex.myprayers.R.layout.activity_about);
      sKeys.put("layout/activity_alarm_0", com.talsarex.myprayers.R.layout.activity_alarm);
      sKeys.put("layout/activity_azkar_detail_0", com.talsarex.myprayers.R.layout.activity_azkar_detail);
      sKeys.put("layout/activity_location_detector_0", com.talsarex.myprayers.R.layout.activity_location_detector);
      sKeys.put("layout/activity_main_0", com.talsarex.myprayers.R.layout.activity_main);
      sKeys.put("layout/activity_notification_tone_0", com.talsarex.myprayers.R.layout.activity_notification_tone);
      sKeys.put("layout/activity_settings_0", com.talsarex.myprayers.R.layout.activity_settings);
      sKeys.put("layout/activity_start_up_0", com.talsarex.myprayers.R.layout.activity_start_up);
      sKeys.put("layout/azkar_detail_list_item_0", com.talsarex.myprayers.R.layout.azkar_detail_list_item);
      sKeys.put("layout/azkar_list_item_0", com.talsarex.myprayers.R.layout.azkar_list_item);
      sKeys.put("layout/fragment_all_azkars_0", com.talsarex.myprayers.R.layout.fragment_all_azkars);
      sKeys.put("layout/fragment_azkars_0", com.talsarex.myprayers.R.layout.fragment_azkars);
      sKeys.put("layout/fragment_language_startup_0", com.talsarex.myprayers.R.layout.fragment_language_startup);
      sKeys.put("layout/fragment_location_startup_0", com.talsarex.myprayers.R.layout.fragment_location_startup);
      sKeys.put("layout/fragment_more_0", com.talsarex.myprayers.R.layout.fragment_more);
      sKeys.put("layout/fragment_names_0", com.talsarex.myprayers.R.layout.fragment_names);
      sKeys.put("layout/fragment_prayers_0", com.talsarex.myprayers.R.layout.fragment_prayers);
      // Maps to the same resource id as the line above, so getLayoutId cannot tell the two
      // orientations apart; getDataBinder does that from the tag itself.
      sKeys.put("layout-land/fragment_prayers_0", com.talsarex.myprayers.R.layout.fragment_prayers);
      sKeys.put("layout/fragment_qibla_0", com.talsarex.myprayers.R.layout.fragment_qibla);
      sKeys.put("layout/fragment_qibla_compass_0", com.talsarex.myprayers.R.layout.fragment_qibla_compass);
      sKeys.put("layout/fragment_qibla_map_0", com.talsarex.myprayers.R.layout.fragment_qibla_map);
      sKeys.put("layout/language_list_item_0", com.talsarex.myprayers.R.layout.language_list_item);
      sKeys.put("layout/more_list_item_0", com.talsarex.myprayers.R.layout.more_list_item);
      sKeys.put("layout/muazin_list_item_0", com.talsarex.myprayers.R.layout.muazin_list_item);
      sKeys.put("layout/names_list_item_0", com.talsarex.myprayers.R.layout.names_list_item);
      sKeys.put("layout/prayer_list_item_0", com.talsarex.myprayers.R.layout.prayer_list_item);
      sKeys.put("layout/preference_category_0", com.talsarex.myprayers.R.layout.preference_category);
      sKeys.put("layout/seek_bar_preference_0", com.talsarex.myprayers.R.layout.seek_bar_preference);
      sKeys.put("layout/widget_next_prayer_0", com.talsarex.myprayers.R.layout.widget_next_prayer);
      sKeys.put("layout/widget_prayers_0", com.talsarex.myprayers.R.layout.widget_prayers);
    }
  }
}
