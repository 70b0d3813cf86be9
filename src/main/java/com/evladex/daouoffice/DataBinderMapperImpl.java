/*
 * Turns a data-binding layout of this module into its binding object. A static table maps each
 * layout resource id to a local number from 1 to 140. getDataBinder switches on that number,
 * checks the root view's tag string, and then either constructs the matching binding class or
 * throws. LayoutTagMap holds the reverse lookup, from tag string to layout id, for getLayoutId,
 * and collectDependencies lists four more mappers. Both tables are filled in static initializers
 * and only read by the methods here, so a new layout needs a local number, a case and a tag entry,
 * all kept in step.
 */
package com.evladex.daouoffice;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding2.SettingsFragmentBinding;
import app.binding2.LoginFragmentBinding;
import app.binding2.EmoticonItemBinding;
import app.binding2.IncomingMessageBinding;
import app.binding2.SettingsBinding;
import app.binding2.SwitchSettingsBinding;
import app.binding2.EditInputBinding;
import app.binding2.AlnoMexRoomItemBinding;
import app.binding2.ChatMessageItemBinding;
import app.binding2.DetailRowBinding;
import app.binding2.CustomHeaderListBinding;
import app.binding2.MemberSyncBinding;
import app.binding2.MemberListItemBinding;
import app.binding2.ChatFileMessageBinding;
import app.binding2.ImageCropLayoutBinding;
import app.binding2.SingleLayoutBinding;
import app.binding2.RecyclerTextBindingImpl;
import app.binding2.MemberItemBindingImpl;
import app.binding2.ChatMessageItemBinding2;
import app.binding2.ImageViewerBindingImpl;
import app.binding2.CustomHeaderViewBindingImpl;
import app.binding2.ThumbnailListBindingImpl;
import app.binding2.MemberListItemBindingImpl;
import app.binding2.NotificationSettingBinding;
import app.binding2.GpsAgreementSettingBinding;
import app.binding2.FiveTextBinding;
import app.binding2.RefreshListBinding;
import app.binding2.ChatMessageFileItemBinding;
import app.binding2.NoticeMessageBinding2;
import app.binding2.LottieStatusBinding;
import app.binding2.FourTextCompactBinding;
import app.binding2.EditTextButtonBinding;
import app.binding2.ChatMessageFileBinding;
import app.binding2.HeaderTextBinding;
import app.binding2.SwitchSettingsBinding2;
import app.binding2.FooterButtonsBinding;
import app.binding2.EditTextBinding;
import app.binding2.NoticeItemBinding2;
import app.binding2.ProgressStatusBinding;
import app.binding2.MainPagerBinding2;
import app.binding2.TitleTextBindingImpl;
import app.binding2.ScrollFormBindingImpl;
import app.binding2.MemberItemBindingImpl2;
import app.binding2.SearchBarBindingImpl;
import app.binding2.SearchFieldBinding;
import app.binding2.ButtonBarBindingImpl;
import app.binding2.MemberSelectBindingImpl;
import app.binding2.DepartmentItemBindingImpl;
import app.binding2.HomeFragmentBinding;
import app.binding2.MemberListBinding2;
import app.binding2.ItemImageTextImpl;
import app.binding2.ChatMemberItemBinding;
import app.binding2.OrganizationMemberItemBinding;
import app.binding2.StatusSummaryBindingImpl;
import app.binding2.HeaderListBindingImpl;
import app.binding2.ThumbnailGridBindingImpl;
import app.binding2.RecyclerListBindingImpl;
import app.binding2.PopupAttachItemBinding;
import app.binding2.ProgressCardBindingImpl;
import app.binding2.WebViewBindingImpl;
import app.binding2.ClickableTextBindingImpl;
import app.binding2.TodayFragmentBinding;
import app.binding2.SearchMessageItemBinding;
import app.binding2.TwoTextCardBindingImpl;
import app.binding2.WebViewBinding2;
import app.binding2.PopupNoticeDialogBinding;
import app.binding2.ImageTextBinding;
import app.binding2.FrameItemBinding;
import app.binding2.MemberItemBinding5;
import app.binding2.TodayEhrFragmentBinding;
import app.binding2.ButtonTextBinding;
import app.binding2.WebContentBinding;
import app.binding2.ListLayoutBinding;
import app.binding2.PictureItemBinding;
import app.binding2.MemberItemBinding6;
import app.binding2.ProgressBinding;
import app.binding2.PrivacyBinding;
import app.binding2.ProfileFragmentBinding;
import app.binding2.ChatRoomBinding2;
import app.binding2.FileAttachItemBinding2;
import app.binding2.MemberSelectedItemBinding;
import app.binding2.ProgressBinding2;
import app.binding2.DetailBindingImpl;
import app.binding2.MenuPushSettingBinding;
import app.binding2.EmoticonItemBinding2;
import app.binding2.AttachFileItemBinding;
import app.binding2.TextItemBinding;
import app.binding2.ProgressBinding3;
import app.binding2.ScheduleDetailBinding;
import app.binding2.SettingsSwitchBinding;
import app.binding2.CalendarBinding2;
import app.binding2.WifiPasswordItemBinding;
import app.binding2.SelectorAppItemBinding;
import app.binding2.SliderBinding;
import app.binding2.WebPageBinding;
import app.binding2.SearchBarBinding2;
import app.binding2.ChatListBinding;
import app.binding2.AttachFileItemBinding2;
import app.binding2.AvatarBinding2;
import app.binding2.DetailInfoBinding;
import app.binding2.ListScreenBinding;
import app.binding2.MemberMailBinding;
import app.binding2.SearchBarBinding3;
import app.binding2.BuddyItemBinding;
import app.binding2.SummaryCardBinding;
import app.binding2.AttachedFileListBinding;
import app.binding2.RoomSettingsBinding;
import app.binding2.ItemActionBinding;
import app.binding2.ChatNoticeItemBinding;
import app.binding2.TodayOrderItemBinding;
import app.binding2.FontSizeItemBinding;
import app.binding2.VeilListBinding3;
import app.binding2.SettingBinding;
import app.binding2.TabPagerBinding2;
import app.binding2.MemberItemBinding7;
import app.binding2.TodayHeaderBinding2;
import app.binding2.TodayHeaderAltBinding;
import app.binding2.FormLayoutBinding;
import app.binding2.SwitchHeaderBinding;
import app.binding2.RecyclerListBinding3;
import app.binding2.ReceivedMessageBindingImpl;
import app.binding2.ChatLinkPreviewBinding;
import app.binding2.ChatMessageBinding5;
import app.binding2.NotificationSettingsBinding;
import app.binding2.ChatRoomSettingsBinding2;
import app.binding2.ChatInputBinding;
import app.binding2.BuddyRoomItemBinding;
import app.binding2.ChatUnreadBinding;
import app.binding2.ChatRoomDrawerBinding;
import app.binding2.HeaderListBinding;
import app.binding2.DetailBinding2;
import app.binding2.ChatMessageBinding7;
import app.binding2.ProfileInViewBinding;
import app.binding2.ViewPagerTabBindingImpl;
import app.binding2.PinPadBinding;
import app.binding2.ChatRoomBinding4;
import app.binding2.DateTextBinding;
import app.binding2.ProfileDetailBinding;
import app.binding2.SettingsBinding2;
import app.binding2.ChatMessageItemBinding4;

/**
 * Extends the library's DataBinderMapper with the three lookups it asks for, plus the dependency
 * list. When a layout id or tag is not in this class's tables, each lookup returns null or 0
 * instead of throwing. The only exceptions come from a listed layout whose view has a missing or
 * mismatched tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to the local case number used by getDataBinder. SparseIntArray.get
     * returns 0 for a missing key, and every stored value is between 1 and 140. So a result of 0
     * means the layout is not one of this mapper's, and getDataBinder treats it that way. The
     * initial capacity of 140 matches the 140 put calls in the static block below.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(140);

    static {
        // Local numbers run from 1 to 140 with no gaps, one per layout, and each must equal a case
        // label in getDataBinder. A layout given a number that has no case falls out of the
        // switch, and the method returns null for it. A number reused for two layouts would send
        // both to the same case, and the tag check there would reject one of them.
        layoutIds.put(R.layout.activity_access_block, 1);
        layoutIds.put(R.layout.activity_access_confirm, 2);
        layoutIds.put(R.layout.activity_access_denied, 3);
        layoutIds.put(R.layout.activity_access_permission, 4);
        layoutIds.put(R.layout.activity_addcon_webapp, 5);
        layoutIds.put(R.layout.activity_album_list, 6);
        layoutIds.put(R.layout.activity_all_attach_list, 7);
        layoutIds.put(R.layout.activity_attach_file_list, 8);
        layoutIds.put(R.layout.activity_authenticator2, 9);
        layoutIds.put(R.layout.activity_chat_push_setting, 10);
        // Example: R.layout.activity_chat_room is stored as 11, so getDataBinder goes to case 11
        // and returns a ChatRoomDrawerBinding. The local number picks the binding class, and the
        // class name need not resemble the layout name, so follow the number to find which class
        // serves a layout.
        layoutIds.put(R.layout.activity_chat_room, 11);
        layoutIds.put(R.layout.activity_convey_target_list, 12);
        layoutIds.put(R.layout.activity_develop_option, 13);
        layoutIds.put(R.layout.activity_font_scale, 14);
        // activity_alnomex_agreement gets number 15 even though its name does not sort between
        // activity_font_scale and activity_image_crop. The numbers only need to be unique and to
        // match the switch, not to follow the names alphabetically.
        layoutIds.put(R.layout.activity_alnomex_agreement, 15);
        layoutIds.put(R.layout.activity_image_crop, 16);
        layoutIds.put(R.layout.activity_image_viewer, 17);
        layoutIds.put(R.layout.activity_location_agreement, 18);
        layoutIds.put(R.layout.activity_login, 19);
        layoutIds.put(R.layout.activity_mail_setting, 20);
        // activity_main is number 21. Case 21 builds a MainPagerBinding2 from the component and
        // the view, and this method reads nothing from that layout except its tag.
        layoutIds.put(R.layout.activity_main, 21);
        layoutIds.put(R.layout.activity_menu_setting, 22);
        layoutIds.put(R.layout.activity_otp_auth, 23);
        layoutIds.put(R.layout.activity_outside_webview, 24);
        layoutIds.put(R.layout.activity_pop_webapp, 25);
        layoutIds.put(R.layout.activity_popup_notice, 26);
        layoutIds.put(R.layout.activity_preview, 27);
        layoutIds.put(R.layout.activity_profile, 28);
        layoutIds.put(R.layout.activity_push_menu, 29);
        layoutIds.put(R.layout.activity_push_time, 30);
        layoutIds.put(R.layout.activity_rename_chat_room, 31);
        layoutIds.put(R.layout.activity_selection_dept_member, 32);
        layoutIds.put(R.layout.activity_selection_member, 33);
        layoutIds.put(R.layout.activity_setting, 34);
        layoutIds.put(R.layout.activity_setting_enter_key_setting, 35);
        layoutIds.put(R.layout.activity_setting_simple_password, 36);
        layoutIds.put(R.layout.activity_share_selector, 37);
        layoutIds.put(R.layout.activity_simple_password, 38);
        layoutIds.put(R.layout.activity_sync_detail, 39);
        layoutIds.put(R.layout.activity_sync_target, 40);
        layoutIds.put(R.layout.activity_today_setting, 41);
        layoutIds.put(R.layout.activity_update_app_proxy, 42);
        // custom_header_view, number 43, is the first layout whose binding is built inline: it
        // calls mapBindings, casts the view slots and passes them to a long constructor, instead
        // of handing over just the component and the root view.
        layoutIds.put(R.layout.custom_header_view, 43);
        layoutIds.put(R.layout.dialog_agreement_location_service, 44);
        layoutIds.put(R.layout.dialog_alert_msg, 45);
        layoutIds.put(R.layout.dialog_choice_multi_user_type, 46);
        layoutIds.put(R.layout.dialog_custom, 47);
        // Numbers 48, 49 and 50 (dialog_ehr_night, the file selector bottom sheet and
        // dialog_alnomex_agreement) are all inline cases. They fill 8, 5 and 25 view slots in
        // turn, so any slot count or index change in those layouts must be matched there.
        layoutIds.put(R.layout.dialog_ehr_night, 48);
        layoutIds.put(R.layout.dialog_file_selector_by_ext_bottom_sheet, 49);
        layoutIds.put(R.layout.dialog_alnomex_agreement, 50);
        layoutIds.put(R.layout.dialog_alnomex_freeroom_full, 51);
        layoutIds.put(R.layout.dialog_alnomex_invite, 52);
        layoutIds.put(R.layout.dialog_selector_listitem, 53);
        layoutIds.put(R.layout.drawer_room_info, 54);
        layoutIds.put(R.layout.emoticon_previewer_in_chat_room, 55);
        // fragment_calendar_bottom_sheet, number 56, is built inline. Its case casts slot 3 to the
        // calendar view type from the imported calendar library, so that layout must keep that
        // widget class at that position.
        layoutIds.put(R.layout.fragment_calendar_bottom_sheet, 56);
        layoutIds.put(R.layout.fragment_chat_list, 57);
        layoutIds.put(R.layout.fragment_chat_list_in_convey, 58);
        layoutIds.put(R.layout.fragment_dialog_web_alert, 59);
        layoutIds.put(R.layout.fragment_emoticon_and_theme, 60);
        layoutIds.put(R.layout.fragment_emoticon_container, 61);
        layoutIds.put(R.layout.fragment_google_otp_login, 62);
        layoutIds.put(R.layout.fragment_google_otp_register, 63);
        layoutIds.put(R.layout.fragment_alnomex_room_dialog, 64);
        layoutIds.put(R.layout.fragment_login_account, 65);
        layoutIds.put(R.layout.fragment_login_server, 66);
        layoutIds.put(R.layout.fragment_member, 67);
        layoutIds.put(R.layout.fragment_member_list, 68);
        layoutIds.put(R.layout.fragment_member_org, 69);
        layoutIds.put(R.layout.fragment_notice, 70);
        layoutIds.put(R.layout.fragment_otp_login, 71);
        layoutIds.put(R.layout.fragment_otp_register, 72);
        layoutIds.put(R.layout.fragment_password_change, 73);
        layoutIds.put(R.layout.fragment_person_list, 74);
        layoutIds.put(R.layout.fragment_search_message, 75);
        layoutIds.put(R.layout.fragment_selected_dept_member, 76);
        // fragment_today is number 77, for example. getDataBinder(component, view,
        // R.layout.fragment_today) looks up 77 here, expects the tag layout/fragment_today_0 and
        // returns a new TodayFragmentBinding.
        layoutIds.put(R.layout.fragment_today, 77);
        layoutIds.put(R.layout.fragment_webapps, 78);
        layoutIds.put(R.layout.item_album_list_thumbnail, 79);
        layoutIds.put(R.layout.item_all_attach_file_grid, 80);
        layoutIds.put(R.layout.item_all_attach_file_linear, 81);
        layoutIds.put(R.layout.item_allowed_wifi, 82);
        layoutIds.put(R.layout.item_attach_file_in_chat_room_info, 83);
        layoutIds.put(R.layout.item_chat_buddy, 84);
        layoutIds.put(R.layout.item_chat_join_leave_message, 85);
        // item_chat_member_info is 86 and item_chat_received_message is 87. Neighbouring chat item
        // layouts still get unrelated binding classes, MemberItemBinding7 and
        // ReceivedMessageBindingImpl, so each layout must be checked case by case.
        layoutIds.put(R.layout.item_chat_member_info, 86);
        layoutIds.put(R.layout.item_chat_received_message, 87);
        layoutIds.put(R.layout.item_chat_room_in_convey_list, 88);
        layoutIds.put(R.layout.item_chat_sending_message, 89);
        layoutIds.put(R.layout.item_chat_time_divider, 90);
        layoutIds.put(R.layout.item_emoticon, 91);
        layoutIds.put(R.layout.item_alnomex_room, 92);
        // The member list department, divider and member items are 93, 94 and 95. Only the divider
        // (94) is built inline, from two slots; the other two are built from the component and the
        // view alone.
        layoutIds.put(R.layout.item_member_list_department, 93);
        layoutIds.put(R.layout.item_member_list_divider, 94);
        layoutIds.put(R.layout.item_member_list_member, 95);
        layoutIds.put(R.layout.item_message_received_attach_file, 96);
        layoutIds.put(R.layout.item_message_sending_attach_file, 97);
        layoutIds.put(R.layout.item_notice, 98);
        layoutIds.put(R.layout.item_organization_company, 99);
        layoutIds.put(R.layout.item_organization_department, 100);
        layoutIds.put(R.layout.item_organization_member, 101);
        layoutIds.put(R.layout.item_popup_notice_attach, 102);
        layoutIds.put(R.layout.item_searched_message, 103);
        layoutIds.put(R.layout.item_selected_dept_member, 104);
        layoutIds.put(R.layout.item_selected_member, 105);
        layoutIds.put(R.layout.item_selected_person, 106);
        // item_selector_listitem (107) and item_share_seletor_app (108) are looked up by their
        // exact resource names, misspelt "seletor" included. The same spelling appears in the tag
        // string and the LayoutTagMap key, so renaming the resource means changing all three.
        layoutIds.put(R.layout.item_selector_listitem, 107);
        layoutIds.put(R.layout.item_share_seletor_app, 108);
        layoutIds.put(R.layout.item_today_community, 109);
        layoutIds.put(R.layout.item_today_menu, 110);
        layoutIds.put(R.layout.item_today_order, 111);
        // Numbers 112 to 120 cover the layout_* fragments. All of them are built from the
        // component and the root view alone, so their tag is the only thing checked here.
        layoutIds.put(R.layout.layout_chat_list_search_bar, 112);
        layoutIds.put(R.layout.layout_chat_metadata, 113);
        layoutIds.put(R.layout.layout_member_sync_info, 114);
        layoutIds.put(R.layout.layout_profile_coordinator_content, 115);
        layoutIds.put(R.layout.layout_profile_coordinator_header, 116);
        layoutIds.put(R.layout.layout_received_emoticon_message, 117);
        layoutIds.put(R.layout.layout_scroll_bottom_bar, 118);
        layoutIds.put(R.layout.layout_sending_emoticon_message, 119);
        layoutIds.put(R.layout.layout_text_message, 120);
        layoutIds.put(R.layout.logout_dialog, 121);
        layoutIds.put(R.layout.notification_message_in_chat_room, 122);
        // progress_dialog (123) and progress_status_dialog (124) are inline cases that fill 4 and
        // 8 slots. Each passes only some of its slots to the binding constructor.
        layoutIds.put(R.layout.progress_dialog, 123);
        layoutIds.put(R.layout.progress_status_dialog, 124);
        layoutIds.put(R.layout.search_alnomex_room, 125);
        layoutIds.put(R.layout.slide_menu_layout, 126);
        layoutIds.put(R.layout.today_approval_info, 127);
        layoutIds.put(R.layout.today_board_info, 128);
        layoutIds.put(R.layout.today_calendar_info, 129);
        layoutIds.put(R.layout.today_ehr_info, 130);
        // today_item_empty, today_item_error and today_item_loading take 131, 132 and 133. Each
        // has its own binding class (ProgressBinding, ProgressBinding2, ProgressBinding3) and its
        // own inline case, even though empty and loading map the same two-slot shape.
        layoutIds.put(R.layout.today_item_empty, 131);
        layoutIds.put(R.layout.today_item_error, 132);
        layoutIds.put(R.layout.today_item_loading, 133);
        layoutIds.put(R.layout.today_mail_info, 134);
        layoutIds.put(R.layout.today_report_info, 135);
        layoutIds.put(R.layout.today_survey_info, 136);
        layoutIds.put(R.layout.today_task_info, 137);
        // today_user_info has two resource variants but only one layout id, so it gets a single
        // number, 138. Case 138 tells the variants apart by the folder part of the tag.
        layoutIds.put(R.layout.today_user_info, 138);
        layoutIds.put(R.layout.unread_count_and_time_for_in_coming_message, 139);
        // 140 is the highest number. A new layout would take 141, and it would also need a new
        // case in getDataBinder and an entry in LayoutTagMap.
        layoutIds.put(R.layout.unread_count_and_time_for_out_going_message, 140);
    }

    /**
     * Returns the other mappers to consult alongside this one, as the library's DataBinderMapper
     * contract asks. A new list and new mapper instances are built on every call, so callers never
     * share the list.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 4 matches the four add calls below. Adding or removing a mapper should
        // change this value too.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        // The first entry is the data binding library's own base-adapters mapper. The next two
        // come from sub-packages under this module's namespace, and the last from a separate
        // package. A layout owned by one of those packages is not in layoutIds, so this class
        // returns null for it.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.evladex.daouoffice.common.extenstions.DataBinderMapperImpl());
        result.add(new com.evladex.daouoffice.common.menu.DataBinderMapperImpl());
        result.add(new gun0912.tedimagepicker.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for one inflated root view. The layout id goes through layoutIds to a
     * local number, and an unknown id gives null. A known id whose view has no tag throws
     * RuntimeException. A tag that differs from the string the case expects throws
     * IllegalArgumentException. On a match the method returns a newly constructed binding and
     * keeps no reference to it.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.fragment_today yields 77. A layout id from another module, or any
        // id not put in the static block, yields SparseIntArray's default of 0.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Only positive numbers belong to this mapper. With 0 the whole block is skipped and the
        // method ends with null, and the view's tag is never read, so an unknown layout with an
        // untagged view does not throw.
        if(localizedLayoutId > 0) {
            // The tag is read once from the root view passed in and then compared as an Object.
            // For a layout listed here it is expected to be a marker string shaped like
            // layout/<name>_0. Case 138 alone also accepts a layout-v28/ prefix.
            final Object tag = view.getTag();
            // A null tag would also fail every equals check below, but it would then be reported
            // as an invalid tag. Checking here gives the missing-tag case its own exception type
            // and message.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact tag string for its layout. equals is called on the
            // string literal, so a tag that is not a String simply fails to match. Short cases
            // hand the whole view to a binding constructor. The longer cases build the binding
            // inline and keep a fixed order: mapBindings, slot casts, construction, dirtyFlags,
            // tag clearing, attaching to the root, and invalidateAll() last.
            switch(localizedLayoutId) {
                case  1:
                    if ("layout/activity_access_block_0".equals(tag)) {
                        // This case passes only the component and the root view to
                        // ButtonTextBinding. Apart from reading its tag, this method does not
                        // touch the view tree of activity_access_block.
                        return new ButtonTextBinding(component, view);
                    }
                    // The message is built by SwitchAdapter.concatObject from the received tag and
                    // this fixed text, so the tag that actually arrived appears in the error. A
                    // null tag cannot reach this line, because the null check above runs first.
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_access_block is invalid. Received: "));
                case  2:
                    if ("layout/activity_access_confirm_0".equals(tag)) {
                        return new PrivacyBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_access_confirm is invalid. Received: "));
                case  3:
                    if ("layout/activity_access_denied_0".equals(tag)) {
                        return new DetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_access_denied is invalid. Received: "));
                case  4:
                    if ("layout/activity_access_permission_0".equals(tag)) {
                        return new ScheduleDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_access_permission is invalid. Received: "));
                case  5:
                    if ("layout/activity_addcon_webapp_0".equals(tag)) {
                        return new WebPageBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_addcon_webapp is invalid. Received: "));
                case  6:
                    if ("layout/activity_album_list_0".equals(tag)) {
                        return new ListScreenBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_album_list is invalid. Received: "));
                case  7:
                    if ("layout/activity_all_attach_list_0".equals(tag)) {
                        return new AttachedFileListBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_all_attach_list is invalid. Received: "));
                case  8:
                    if ("layout/activity_attach_file_list_0".equals(tag)) {
                        return new VeilListBinding3(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_attach_file_list is invalid. Received: "));
                case  9:
                    if ("layout/activity_authenticator2_0".equals(tag)) {
                        return new FormLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_authenticator2 is invalid. Received: "));
                case  10:
                    if ("layout/activity_chat_push_setting_0".equals(tag)) {
                        return new NotificationSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_chat_push_setting is invalid. Received: "));
                case  11:
                    if ("layout/activity_chat_room_0".equals(tag)) {
                        // activity_chat_room is served by ChatRoomDrawerBinding. A binding class
                        // used for one layout does not appear in any other case's name, so changes
                        // to a class should be checked against this single case.
                        return new ChatRoomDrawerBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_chat_room is invalid. Received: "));
                case  12:
                    if ("layout/activity_convey_target_list_0".equals(tag)) {
                        return new ViewPagerTabBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_convey_target_list is invalid. Received: "));
                case  13:
                    if ("layout/activity_develop_option_0".equals(tag)) {
                        return new SettingsBinding2(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_develop_option is invalid. Received: "));
                case  14:
                    if ("layout/activity_font_scale_0".equals(tag)) {
                        return new SettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_font_scale is invalid. Received: "));
                case  15:
                    if ("layout/activity_alnomex_agreement_0".equals(tag)) {
                        return new DetailRowBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_alnomex_agreement is invalid. Received: "));
                case  16:
                    if ("layout/activity_image_crop_0".equals(tag)) {
                        return new ImageCropLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_image_crop is invalid. Received: "));
                case  17:
                    if ("layout/activity_image_viewer_0".equals(tag)) {
                        return new ImageViewerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_image_viewer is invalid. Received: "));
                case  18:
                    if ("layout/activity_location_agreement_0".equals(tag)) {
                        return new GpsAgreementSettingBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_location_agreement is invalid. Received: "));
                case  19:
                    if ("layout/activity_login_0".equals(tag)) {
                        return new LottieStatusBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_login is invalid. Received: "));
                case  20:
                    if ("layout/activity_mail_setting_0".equals(tag)) {
                        return new SwitchSettingsBinding2(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_mail_setting is invalid. Received: "));
                case  21:
                    if ("layout/activity_main_0".equals(tag)) {
                        // The tag must be exactly layout/activity_main_0. A view inflated from a
                        // different layout but passed with activity_main's id still fails here,
                        // because the comparison uses the string, not the view's type.
                        return new MainPagerBinding2(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_main is invalid. Received: "));
                case  22:
                    if ("layout/activity_menu_setting_0".equals(tag)) {
                        return new MemberListBinding2(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_menu_setting is invalid. Received: "));
                case  23:
                    if ("layout/activity_otp_auth_0".equals(tag)) {
                        return new HeaderListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_otp_auth is invalid. Received: "));
                case  24:
                    if ("layout/activity_outside_webview_0".equals(tag)) {
                        return new WebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_outside_webview is invalid. Received: "));
                case  25:
                    if ("layout/activity_pop_webapp_0".equals(tag)) {
                        return new WebViewBinding2(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_pop_webapp is invalid. Received: "));
                case  26:
                    if ("layout/activity_popup_notice_0".equals(tag)) {
                        return new PopupNoticeDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_popup_notice is invalid. Received: "));
                case  27:
                    if ("layout/activity_preview_0".equals(tag)) {
                        return new WebContentBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_preview is invalid. Received: "));
                case  28:
                    if ("layout/activity_profile_0".equals(tag)) {
                        return new ProfileFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_profile is invalid. Received: "));
                case  29:
                    if ("layout/activity_push_menu_0".equals(tag)) {
                        return new MenuPushSettingBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_push_menu is invalid. Received: "));
                case  30:
                    if ("layout/activity_push_time_0".equals(tag)) {
                        return new SettingsSwitchBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_push_time is invalid. Received: "));
                case  31:
                    if ("layout/activity_rename_chat_room_0".equals(tag)) {
                        return new SearchBarBinding2(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_rename_chat_room is invalid. Received: "));
                case  32:
                    if ("layout/activity_selection_dept_member_0".equals(tag)) {
                        return new MemberMailBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_selection_dept_member is invalid. Received: "));
                case  33:
                    if ("layout/activity_selection_member_0".equals(tag)) {
                        return new RoomSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_selection_member is invalid. Received: "));
                case  34:
                    if ("layout/activity_setting_0".equals(tag)) {
                        return new SettingBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_setting is invalid. Received: "));
                case  35:
                    if ("layout/activity_setting_enter_key_setting_0".equals(tag)) {
                        return new SwitchHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_setting_enter_key_setting is invalid. Received: "));
                case  36:
                    if ("layout/activity_setting_simple_password_0".equals(tag)) {
                        return new ChatRoomSettingsBinding2(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_setting_simple_password is invalid. Received: "));
                case  37:
                    if ("layout/activity_share_selector_0".equals(tag)) {
                        return new HeaderListBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_share_selector is invalid. Received: "));
                case  38:
                    if ("layout/activity_simple_password_0".equals(tag)) {
                        return new PinPadBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_simple_password is invalid. Received: "));
                case  39:
                    if ("layout/activity_sync_detail_0".equals(tag)) {
                        // activity_sync_detail is served by SettingsFragmentBinding, and
                        // activity_sync_target in the next case by SwitchSettingsBinding. The two
                        // sync layouts do not share a class.
                        return new SettingsFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_sync_detail is invalid. Received: "));
                case  40:
                    if ("layout/activity_sync_target_0".equals(tag)) {
                        return new SwitchSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_sync_target is invalid. Received: "));
                case  41:
                    if ("layout/activity_today_setting_0".equals(tag)) {
                        return new CustomHeaderListBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_today_setting is invalid. Received: "));
                case  42:
                    if ("layout/activity_update_app_proxy_0".equals(tag)) {
                        return new SingleLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for activity_update_app_proxy is invalid. Received: "));
                case  43:
                    if ("layout/custom_header_view_0".equals(tag)) {
                        Object viewIds = CustomHeaderViewBindingImpl.sViewsWithIds;
                        // mapBindings walks the view tree under the root and fills 7 slots, index
                        // 0 to 6. It uses the class's static id table for views located by id, and
                        // slot 0 is the root. The count must exceed the highest index read below;
                        // bindings[6] needs at least 7 slots.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, CustomHeaderViewBindingImpl.sViewsWithIds);
                        // Each cast fixes the view type expected at a slot. If the layout file
                        // changes a view's class, the cast throws ClassCastException here, before
                        // any binding exists.
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
                        AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
                        AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
                        AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
                        TextView textView6 = (TextView) bindings[6];
                        TextView textView2 = (TextView) bindings[2];
                        // The constructor's parameter order differs from slot order: slot 3 comes
                        // before slot 1, then 4, 5, 6 and 2. Arguments must be matched to
                        // parameters by slot, not by position. Here all seven slots are passed on.
                        CustomHeaderViewBindingImpl binding = new CustomHeaderViewBindingImpl(component, view, rootLayout, imageView3, imageView1, imageView4, imageView5, textView6, textView2);
                        // -1L has all 64 bits set, so every dirty flag of the new binding starts
                        // set. This must come after construction and before invalidateAll() is called.
                        binding.mDirtyFlags = -1L;
                        // Clearing the root's plain tag removes the layout marker string.
                        // setRootTag then attaches the new binding to the same view, since slot 0
                        // is the view passed in.
                        rootLayout.setTag(null);
                        binding.setRootTag(view);
                        // invalidateAll runs last so that the first rebind it requests sees the
                        // constructed binding, the set flags and the attached root. Calling it
                        // earlier would act on a binding that is not fully set up.
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for custom_header_view is invalid. Received: "));
                case  44:
                    if ("layout/dialog_agreement_location_service_0".equals(tag)) {
                        return new FiveTextBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for dialog_agreement_location_service is invalid. Received: "));
                case  45:
                    if ("layout/dialog_alert_msg_0".equals(tag)) {
                        return new FourTextCompactBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for dialog_alert_msg is invalid. Received: "));
                case  46:
                    if ("layout/dialog_choice_multi_user_type_0".equals(tag)) {
                        return new FooterButtonsBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for dialog_choice_multi_user_type is invalid. Received: "));
                case  47:
                    if ("layout/dialog_custom_0".equals(tag)) {
                        return new TitleTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for dialog_custom is invalid. Received: "));
                case  48:
                    if ("layout/dialog_ehr_night_0".equals(tag)) {
                        Object viewIds = ButtonBarBindingImpl.viewIds;
                        // Eight slots, 0 to 7, are filled from ButtonBarBindingImpl's id table.
                        // The constructor receives the three Button slots, 1, 7 and 6 in that
                        // order, and the root at slot 0 is cast only to clear its tag.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, ButtonBarBindingImpl.viewIds);
                        LinearLayout linearLayout5 = (LinearLayout) bindings[5];
                        Button button1 = (Button) bindings[1];
                        Button button7 = (Button) bindings[7];
                        Button button6 = (Button) bindings[6];
                        TextView textView4 = (TextView) bindings[4];
                        TextView textView2 = (TextView) bindings[2];
                        TextView textView3 = (TextView) bindings[3];
                        ButtonBarBindingImpl binding = new ButtonBarBindingImpl(component, view, button1, button7, button6);
                        // This binding class names its flag field dirtyFlags, not mDirtyFlags as
                        // in custom_header_view. The name differs between binding classes, and
                        // each case must use the one its class declares; it is still set to -1L
                        // before invalidateAll.
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for dialog_ehr_night is invalid. Received: "));
                case  49:
                    if ("layout/dialog_file_selector_by_ext_bottom_sheet_0".equals(tag)) {
                        Object viewIds = ItemImageTextImpl.sViewsWithIds;
                        // Five slots. Slot 2 is an ImageView, slot 1 a TextView, slot 3 a
                        // NestedScrollView and slot 4 a LinearLayout. The constructor takes slots
                        // 2, 1 and 4, in that order.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, ItemImageTextImpl.sViewsWithIds);
                        ImageView imageView2 = (ImageView) bindings[2];
                        TextView textView1 = (TextView) bindings[1];
                        LinearLayout linearLayout4 = (LinearLayout) bindings[4];
                        NestedScrollView scrollView3 = (NestedScrollView) bindings[3];
                        ItemImageTextImpl binding = new ItemImageTextImpl(component, view, imageView2, textView1, linearLayout4);
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for dialog_file_selector_by_ext_bottom_sheet is invalid. Received: "));
                case  50:
                    if ("layout/dialog_alnomex_agreement_0".equals(tag)) {
                        Object viewIds = ThumbnailGridBindingImpl.VIEW_IDS;
                        // This is the largest layout here: 25 slots, index 0 to 24. It holds one
                        // ImageView, four ConstraintLayouts, a ScrollView and eighteen TextViews
                        // besides the root. The id table passed here must cover every one of those
                        // indices.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 25, null, ThumbnailGridBindingImpl.VIEW_IDS);
                        ImageView imageView5 = (ImageView) bindings[5];
                        ConstraintLayout layout22 = (ConstraintLayout) bindings[22];
                        ConstraintLayout layout7 = (ConstraintLayout) bindings[7];
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                        ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
                        ScrollView scrollView6 = (ScrollView) bindings[6];
                        TextView textView8 = (TextView) bindings[8];
                        TextView textView21 = (TextView) bindings[21];
                        TextView textView10 = (TextView) bindings[10];
                        TextView textView11 = (TextView) bindings[11];
                        TextView textView13 = (TextView) bindings[13];
                        TextView textView14 = (TextView) bindings[14];
                        TextView textView16 = (TextView) bindings[16];
                        TextView textView17 = (TextView) bindings[17];
                        TextView textView19 = (TextView) bindings[19];
                        TextView textView20 = (TextView) bindings[20];
                        TextView textView9 = (TextView) bindings[9];
                        TextView textView12 = (TextView) bindings[12];
                        TextView textView15 = (TextView) bindings[15];
                        TextView textView18 = (TextView) bindings[18];
                        TextView textView3 = (TextView) bindings[3];
                        TextView textView23 = (TextView) bindings[23];
                        TextView textView24 = (TextView) bindings[24];
                        TextView textView4 = (TextView) bindings[4];
                        // Unlike most cases, this constructor takes the root view first and the
                        // component last: (view, slot 5, slot 23, slot 24, component). Its
                        // parameter order must be kept exactly as written.
                        ThumbnailGridBindingImpl binding = new ThumbnailGridBindingImpl(view, imageView5, textView23, textView24, component);
                        // Only the root's tag is cleared after this. None of the twenty-four other
                        // mapped views has its tag changed in this case.
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for dialog_alnomex_agreement is invalid. Received: "));
                case  51:
                    if ("layout/dialog_alnomex_freeroom_full_0".equals(tag)) {
                        return new ClickableTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for dialog_alnomex_freeroom_full is invalid. Received: "));
                case  52:
                    if ("layout/dialog_alnomex_invite_0".equals(tag)) {
                        Object viewIds = ImageTextBinding.VIEW_IDS;
                        // Eight slots. The constructor is passed the ImageView at slot 3 and the
                        // TextViews at slots 7, 4, 5 and 6, in that order, and slot 1 is cast to
                        // ConstraintLayout.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, ImageTextBinding.VIEW_IDS);
                        ImageView imageView3 = (ImageView) bindings[3];
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                        TextView textView2 = (TextView) bindings[2];
                        TextView textView7 = (TextView) bindings[7];
                        TextView textView4 = (TextView) bindings[4];
                        TextView textView5 = (TextView) bindings[5];
                        TextView textView6 = (TextView) bindings[6];
                        ImageTextBinding binding = new ImageTextBinding(component, view, imageView3, textView7, textView4, textView5, textView6);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for dialog_alnomex_invite is invalid. Received: "));
                case  53:
                    if ("layout/dialog_selector_listitem_0".equals(tag)) {
                        Object viewIds = ListLayoutBinding.sViewsWithIds;
                        // Three slots: the root LinearLayout at 0, a TextView at 1 and a
                        // RecyclerView at 2. The constructor takes them in the order slot 2, then
                        // slot 1.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, ListLayoutBinding.sViewsWithIds);
                        RecyclerView recyclerView2 = (RecyclerView) bindings[2];
                        TextView textView1 = (TextView) bindings[1];
                        ListLayoutBinding binding = new ListLayoutBinding(component, view, recyclerView2, textView1);
                        binding.mDirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for dialog_selector_listitem is invalid. Received: "));
                case  54:
                    if ("layout/drawer_room_info_0".equals(tag)) {
                        return new ChatRoomBinding2(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for drawer_room_info is invalid. Received: "));
                case  55:
                    if ("layout/emoticon_previewer_in_chat_room_0".equals(tag)) {
                        return new EmoticonItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for emoticon_previewer_in_chat_room is invalid. Received: "));
                case  56:
                    if ("layout/fragment_calendar_bottom_sheet_0".equals(tag)) {
                        Object viewIds = CalendarBinding2.VIEW_IDS;
                        // Four slots from CalendarBinding2's id table. The binding is constructed
                        // with the calendar view at slot 3 and the ImageView at slot 2. The
                        // TextView at slot 1 is cast but not passed to the constructor.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, CalendarBinding2.VIEW_IDS);
                        MaterialCalendarView calendarView3 = (MaterialCalendarView) bindings[3];
                        ImageView imageView2 = (ImageView) bindings[2];
                        TextView textView1 = (TextView) bindings[1];
                        CalendarBinding2 binding = new CalendarBinding2(component, view, calendarView3, imageView2);
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_calendar_bottom_sheet is invalid. Received: "));
                case  57:
                    if ("layout/fragment_chat_list_0".equals(tag)) {
                        return new ChatListBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_chat_list is invalid. Received: "));
                case  58:
                    if ("layout/fragment_chat_list_in_convey_0".equals(tag)) {
                        return new SearchBarBinding3(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_chat_list_in_convey is invalid. Received: "));
                case  59:
                    if ("layout/fragment_dialog_web_alert_0".equals(tag)) {
                        return new ItemActionBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_dialog_web_alert is invalid. Received: "));
                case  60:
                    if ("layout/fragment_emoticon_and_theme_0".equals(tag)) {
                        Object viewIds = TabPagerBinding2.sViewsWithIds;
                        // Three slots: the root FrameLayout at 0, a TabLayout at 1 and a
                        // ViewPager2 at 2. The tab strip and the pager go to the constructor
                        // together, in that order.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, TabPagerBinding2.sViewsWithIds);
                        TabLayout tabLayout1 = (TabLayout) bindings[1];
                        ViewPager2 pager2 = (ViewPager2) bindings[2];
                        TabPagerBinding2 binding = new TabPagerBinding2(component, view, tabLayout1, pager2);
                        binding.mDirtyFlags = -1L;
                        ((FrameLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_emoticon_and_theme is invalid. Received: "));
                case  61:
                    if ("layout/fragment_emoticon_container_0".equals(tag)) {
                        Object viewIds = RecyclerListBinding3.sViewsWithIds;
                        // Two slots, the root and a single RecyclerView at slot 1. The constructor
                        // receives just that list, and only the FrameLayout root has its tag
                        // cleared.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, RecyclerListBinding3.sViewsWithIds);
                        RecyclerView recyclerView1 = (RecyclerView) bindings[1];
                        RecyclerListBinding3 binding = new RecyclerListBinding3(component, view, recyclerView1);
                        binding.mDirtyFlags = -1L;
                        ((FrameLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_emoticon_container is invalid. Received: "));
                case  62:
                    if ("layout/fragment_google_otp_login_0".equals(tag)) {
                        return new ChatInputBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_google_otp_login is invalid. Received: "));
                case  63:
                    if ("layout/fragment_google_otp_register_0".equals(tag)) {
                        return new DetailBinding2(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_google_otp_register is invalid. Received: "));
                case  64:
                    if ("layout/fragment_alnomex_room_dialog_0".equals(tag)) {
                        return new ChatRoomBinding4(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_alnomex_room_dialog is invalid. Received: "));
                case  65:
                    if ("layout/fragment_login_account_0".equals(tag)) {
                        return new LoginFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_login_account is invalid. Received: "));
                case  66:
                    if ("layout/fragment_login_server_0".equals(tag)) {
                        return new EditInputBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_login_server is invalid. Received: "));
                case  67:
                    if ("layout/fragment_member_0".equals(tag)) {
                        return new MemberSyncBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_member is invalid. Received: "));
                case  68:
                    if ("layout/fragment_member_list_0".equals(tag)) {
                        Object viewIds = RecyclerTextBindingImpl.VIEW_IDS;
                        // Three slots: an AppCompatTextView at 1 and a RecyclerView at 2, passed
                        // to the constructor in slot order.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, RecyclerTextBindingImpl.VIEW_IDS);
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        RecyclerView recyclerView2 = (RecyclerView) bindings[2];
                        RecyclerTextBindingImpl binding = new RecyclerTextBindingImpl(component, view, textView1, recyclerView2);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Besides the root, only textView1's tag is cleared; recyclerView2 keeps
                        // whatever tag mapBindings found on it.
                        textView1.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_member_list is invalid. Received: "));
                case  69:
                    if ("layout/fragment_member_org_0".equals(tag)) {
                        Object viewIds = ThumbnailListBindingImpl.sViewsWithIds;
                        // Two slots from ThumbnailListBindingImpl's id table. The RecyclerView at
                        // slot 1 is the only child view passed, and the root is cast to
                        // ConstraintLayout to clear its tag.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, ThumbnailListBindingImpl.sViewsWithIds);
                        RecyclerView recyclerView1 = (RecyclerView) bindings[1];
                        ThumbnailListBindingImpl binding = new ThumbnailListBindingImpl(component, view, recyclerView1);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_member_org is invalid. Received: "));
                case  70:
                    if ("layout/fragment_notice_0".equals(tag)) {
                        return new RefreshListBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_notice is invalid. Received: "));
                case  71:
                    if ("layout/fragment_otp_login_0".equals(tag)) {
                        return new EditTextButtonBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_otp_login is invalid. Received: "));
                case  72:
                    if ("layout/fragment_otp_register_0".equals(tag)) {
                        return new EditTextBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_otp_register is invalid. Received: "));
                case  73:
                    if ("layout/fragment_password_change_0".equals(tag)) {
                        return new ScrollFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_password_change is invalid. Received: "));
                case  74:
                    if ("layout/fragment_person_list_0".equals(tag)) {
                        return new MemberSelectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_person_list is invalid. Received: "));
                case  75:
                    if ("layout/fragment_search_message_0".equals(tag)) {
                        return new ChatMemberItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_search_message is invalid. Received: "));
                case  76:
                    if ("layout/fragment_selected_dept_member_0".equals(tag)) {
                        Object viewIds = RecyclerListBindingImpl.VIEW_IDS;
                        // Same two-slot shape as fragment_member_org, but with a different binding
                        // class, RecyclerListBindingImpl, and id table. The two cases must be
                        // edited separately.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, RecyclerListBindingImpl.VIEW_IDS);
                        RecyclerView recyclerView1 = (RecyclerView) bindings[1];
                        RecyclerListBindingImpl binding = new RecyclerListBindingImpl(component, view, recyclerView1);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_selected_dept_member is invalid. Received: "));
                case  77:
                    if ("layout/fragment_today_0".equals(tag)) {
                        // fragment_today is served by TodayFragmentBinding from the component and
                        // the view only. The today_* item layouts further down are each handled by
                        // their own case.
                        return new TodayFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_today is invalid. Received: "));
                case  78:
                    if ("layout/fragment_webapps_0".equals(tag)) {
                        // Only the root is needed here. mapBindings is asked for one slot with no
                        // id table, and its slot 0, the root FrameLayout, is taken straight from
                        // the returned array.
                        FrameLayout rootLayout = (FrameLayout) ViewDataBinding.mapBindings(component, view, 1, null, null)[0];
                        FrameItemBinding binding = new FrameItemBinding(component, view, rootLayout);
                        binding.dirtyFlags = -1L;
                        // rootLayout is the view passed in, so this clears the layout marker on
                        // the same view that setRootTag then marks with the binding.
                        rootLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for fragment_webapps is invalid. Received: "));
                case  79:
                    if ("layout/item_album_list_thumbnail_0".equals(tag)) {
                        return new PictureItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_album_list_thumbnail is invalid. Received: "));
                case  80:
                    if ("layout/item_all_attach_file_grid_0".equals(tag)) {
                        return new FileAttachItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_all_attach_file_grid is invalid. Received: "));
                case  81:
                    if ("layout/item_all_attach_file_linear_0".equals(tag)) {
                        return new AttachFileItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_all_attach_file_linear is invalid. Received: "));
                case  82:
                    if ("layout/item_allowed_wifi_0".equals(tag)) {
                        return new WifiPasswordItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_allowed_wifi is invalid. Received: "));
                case  83:
                    if ("layout/item_attach_file_in_chat_room_info_0".equals(tag)) {
                        return new AttachFileItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_attach_file_in_chat_room_info is invalid. Received: "));
                case  84:
                    if ("layout/item_chat_buddy_0".equals(tag)) {
                        return new BuddyItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_chat_buddy is invalid. Received: "));
                case  85:
                    if ("layout/item_chat_join_leave_message_0".equals(tag)) {
                        return new ChatNoticeItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_chat_join_leave_message is invalid. Received: "));
                case  86:
                    if ("layout/item_chat_member_info_0".equals(tag)) {
                        return new MemberItemBinding7(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_chat_member_info is invalid. Received: "));
                case  87:
                    if ("layout/item_chat_received_message_0".equals(tag)) {
                        // item_chat_received_message (87) is served by ReceivedMessageBindingImpl,
                        // and item_chat_sending_message (89) by ChatMessageBinding7. The two
                        // directions of a chat message use unrelated classes.
                        return new ReceivedMessageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_chat_received_message is invalid. Received: "));
                case  88:
                    if ("layout/item_chat_room_in_convey_list_0".equals(tag)) {
                        return new BuddyRoomItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_chat_room_in_convey_list is invalid. Received: "));
                case  89:
                    if ("layout/item_chat_sending_message_0".equals(tag)) {
                        return new ChatMessageBinding7(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_chat_sending_message is invalid. Received: "));
                case  90:
                    if ("layout/item_chat_time_divider_0".equals(tag)) {
                        // There is no id table for this two-slot layout, so mapBindings has only
                        // tags to find views by. The root LinearLayout is at 0 and a text view at
                        // 1.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, null);
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        DateTextBinding binding = new DateTextBinding(component, view, textView1);
                        // This class's flags are set through setMDirtyFlags, a setter, where the
                        // other cases assign a field directly. The value is the same -1L.
                        binding.setMDirtyFlags(-1L);
                        ((LinearLayout) bindings[0]).setTag(null);
                        textView1.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_chat_time_divider is invalid. Received: "));
                case  91:
                    if ("layout/item_emoticon_0".equals(tag)) {
                        return new EmoticonItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_emoticon is invalid. Received: "));
                case  92:
                    if ("layout/item_alnomex_room_0".equals(tag)) {
                        return new AlnoMexRoomItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_alnomex_room is invalid. Received: "));
                case  93:
                    if ("layout/item_member_list_department_0".equals(tag)) {
                        return new MemberListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_member_list_department is invalid. Received: "));
                case  94:
                    if ("layout/item_member_list_divider_0".equals(tag)) {
                        // Two slots with no id table: the root ConstraintLayout and one text view.
                        // Both go to the constructor, and both have their tags cleared below.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, null);
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        MemberItemBindingImpl binding = new MemberItemBindingImpl(component, view, rootLayout, textView1);
                        binding.dirtyFlags = -1L;
                        rootLayout.setTag(null);
                        textView1.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_member_list_divider is invalid. Received: "));
                case  95:
                    if ("layout/item_member_list_member_0".equals(tag)) {
                        return new MemberListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_member_list_member is invalid. Received: "));
                case  96:
                    if ("layout/item_message_received_attach_file_0".equals(tag)) {
                        return new ChatMessageFileItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_message_received_attach_file is invalid. Received: "));
                case  97:
                    if ("layout/item_message_sending_attach_file_0".equals(tag)) {
                        return new ChatMessageFileBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_message_sending_attach_file is invalid. Received: "));
                case  98:
                    if ("layout/item_notice_0".equals(tag)) {
                        // item_notice (98) is served by NoticeItemBinding2. The chat room
                        // notification layout, number 122, uses NoticeMessageBinding2, a separate
                        // class.
                        return new NoticeItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_notice is invalid. Received: "));
                case  99:
                    if ("layout/item_organization_company_0".equals(tag)) {
                        // Four slots with no id table: the root at 0, an image at 1 and text views
                        // at 2 and 3. All four go to the constructor.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, null);
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
                        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                        // The argument order is root view, slot 1, slot 3, slot 2, slot 0, then
                        // the component. This is one of the cases with the component last, so keep
                        // it in step with the constructor.
                        MemberItemBindingImpl2 binding = new MemberItemBindingImpl2(view, imageView1, textView3, textView2, rootLayout, component);
                        binding.mDirtyFlags = -1L;
                        // All four mapped views have their tags cleared, root first, one for each
                        // slot mapBindings filled.
                        rootLayout.setTag(null);
                        textView3.setTag(null);
                        imageView1.setTag(null);
                        textView2.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_organization_company is invalid. Received: "));
                case  100:
                    if ("layout/item_organization_department_0".equals(tag)) {
                        Object viewIds = DepartmentItemBindingImpl.viewIds;
                        // Six slots, including a CheckBox at 4 and a Space at 5. Every slot from 0
                        // to 5 reaches the constructor, in the order 0, 3, 4, 1, 2, 5.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, DepartmentItemBindingImpl.viewIds);
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        CheckBox checkBox4 = (CheckBox) bindings[4];
                        AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
                        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                        Space space5 = (Space) bindings[5];
                        DepartmentItemBindingImpl binding = new DepartmentItemBindingImpl(component, view, rootLayout, textView3, checkBox4, imageView1, textView2, space5);
                        binding.dirtyFlags = -1L;
                        // Tags are cleared on every passed view except the Space at slot 5.
                        rootLayout.setTag(null);
                        textView3.setTag(null);
                        checkBox4.setTag(null);
                        imageView1.setTag(null);
                        textView2.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_organization_department is invalid. Received: "));
                case  101:
                    if ("layout/item_organization_member_0".equals(tag)) {
                        Object viewIds = OrganizationMemberItemBinding.viewIdIndexMap;
                        // Nine slots, 0 to 8, from OrganizationMemberItemBinding's id table. The
                        // constructor takes eight of them in the order 0, 2, 3, 5, 6, 7, 4, 1, and
                        // slot 8 is cast to ConstraintLayout.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null, OrganizationMemberItemBinding.viewIdIndexMap);
                        ConstraintLayout layout8 = (ConstraintLayout) bindings[8];
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
                        AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
                        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                        CheckBox checkBox6 = (CheckBox) bindings[6];
                        Space space7 = (Space) bindings[7];
                        TextView textView4 = (TextView) bindings[4];
                        AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
                        OrganizationMemberItemBinding binding = new OrganizationMemberItemBinding(component, view, rootLayout, imageView2, imageView3, textView5, checkBox6, space7, textView4, imageView1);
                        binding.dirtyFlags = -1L;
                        // Seven tags are cleared: the root and slots 2, 3, 5, 6, 4 and 1. The
                        // Space at slot 7 and the ConstraintLayout at slot 8 are left as they are.
                        rootLayout.setTag(null);
                        imageView2.setTag(null);
                        imageView3.setTag(null);
                        textView5.setTag(null);
                        checkBox6.setTag(null);
                        textView4.setTag(null);
                        imageView1.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_organization_member is invalid. Received: "));
                case  102:
                    if ("layout/item_popup_notice_attach_0".equals(tag)) {
                        return new PopupAttachItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_popup_notice_attach is invalid. Received: "));
                case  103:
                    if ("layout/item_searched_message_0".equals(tag)) {
                        // item_searched_message (103) is served by SearchMessageItemBinding. The
                        // fragment that lists search results, number 75, is served by
                        // ChatMemberItemBinding.
                        return new SearchMessageItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_searched_message is invalid. Received: "));
                case  104:
                    if ("layout/item_selected_dept_member_0".equals(tag)) {
                        return new MemberItemBinding5(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_selected_dept_member is invalid. Received: "));
                case  105:
                    if ("layout/item_selected_member_0".equals(tag)) {
                        return new MemberItemBinding6(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_selected_member is invalid. Received: "));
                case  106:
                    if ("layout/item_selected_person_0".equals(tag)) {
                        return new MemberSelectedItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_selected_person is invalid. Received: "));
                case  107:
                    if ("layout/item_selector_listitem_0".equals(tag)) {
                        return new TextItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_selector_listitem is invalid. Received: "));
                case  108:
                    if ("layout/item_share_seletor_app_0".equals(tag)) {
                        return new SelectorAppItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_share_seletor_app is invalid. Received: "));
                case  109:
                    if ("layout/item_today_community_0".equals(tag)) {
                        Object viewIds = AvatarBinding2.VIEW_ID_INDEXES;
                        // Four slots. Slot 3 is cast to RoundedImageView from an imported library,
                        // so the layout must keep that view class at that position or the cast
                        // throws.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, AvatarBinding2.VIEW_ID_INDEXES);
                        TextView textView2 = (TextView) bindings[2];
                        RoundedImageView imageView3 = (RoundedImageView) bindings[3];
                        TextView textView1 = (TextView) bindings[1];
                        AvatarBinding2 binding = new AvatarBinding2(component, view, textView2, imageView3, textView1);
                        binding.dirtyFlags = -1L;
                        // Tags are cleared on slot 2, the root and slot 1, while the image at slot
                        // 3 keeps its tag. Each setTag(null) touches only its own view, so the
                        // order among these three does not matter.
                        textView2.setTag(null);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        textView1.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_today_community is invalid. Received: "));
                case  110:
                    if ("layout/item_today_menu_0".equals(tag)) {
                        return new SummaryCardBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_today_menu is invalid. Received: "));
                case  111:
                    if ("layout/item_today_order_0".equals(tag)) {
                        return new TodayOrderItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for item_today_order is invalid. Received: "));
                case  112:
                    if ("layout/layout_chat_list_search_bar_0".equals(tag)) {
                        return new SearchFieldBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for layout_chat_list_search_bar is invalid. Received: "));
                case  113:
                    if ("layout/layout_chat_metadata_0".equals(tag)) {
                        return new ChatLinkPreviewBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for layout_chat_metadata is invalid. Received: "));
                case  114:
                    if ("layout/layout_member_sync_info_0".equals(tag)) {
                        return new ChatUnreadBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for layout_member_sync_info is invalid. Received: "));
                case  115:
                    if ("layout/layout_profile_coordinator_content_0".equals(tag)) {
                        return new ProfileInViewBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for layout_profile_coordinator_content is invalid. Received: "));
                case  116:
                    if ("layout/layout_profile_coordinator_header_0".equals(tag)) {
                        return new ProfileDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for layout_profile_coordinator_header is invalid. Received: "));
                case  117:
                    if ("layout/layout_received_emoticon_message_0".equals(tag)) {
                        return new IncomingMessageBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for layout_received_emoticon_message is invalid. Received: "));
                case  118:
                    if ("layout/layout_scroll_bottom_bar_0".equals(tag)) {
                        return new ChatMessageItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for layout_scroll_bottom_bar is invalid. Received: "));
                case  119:
                    if ("layout/layout_sending_emoticon_message_0".equals(tag)) {
                        return new ChatFileMessageBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for layout_sending_emoticon_message is invalid. Received: "));
                case  120:
                    if ("layout/layout_text_message_0".equals(tag)) {
                        return new ChatMessageItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for layout_text_message is invalid. Received: "));
                case  121:
                    if ("layout/logout_dialog_0".equals(tag)) {
                        return new NotificationSettingBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for logout_dialog is invalid. Received: "));
                case  122:
                    if ("layout/notification_message_in_chat_room_0".equals(tag)) {
                        return new NoticeMessageBinding2(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for notification_message_in_chat_room is invalid. Received: "));
                case  123:
                    if ("layout/progress_dialog_0".equals(tag)) {
                        Object viewIds = HeaderTextBinding.idToIndex;
                        // Four slots: a ConstraintLayout at 1, an animation view at 2 and a
                        // TextView at 3. The binding is constructed from the TextView alone.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, HeaderTextBinding.idToIndex);
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                        LottieAnimationView animationView2 = (LottieAnimationView) bindings[2];
                        TextView textView3 = (TextView) bindings[3];
                        HeaderTextBinding binding = new HeaderTextBinding(component, view, textView3);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for progress_dialog is invalid. Received: "));
                case  124:
                    if ("layout/progress_status_dialog_0".equals(tag)) {
                        Object viewIds = ProgressStatusBinding.idToIndex;
                        // Eight slots. The constructor takes slots 7, 3, 6, 2 and 5: a ProgressBar
                        // and four TextViews. The ConstraintLayouts at slots 1 and 4 are cast to
                        // check their type.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, ProgressStatusBinding.idToIndex);
                        TextView textView7 = (TextView) bindings[7];
                        ConstraintLayout layout4 = (ConstraintLayout) bindings[4];
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                        ProgressBar progressBar3 = (ProgressBar) bindings[3];
                        TextView textView6 = (TextView) bindings[6];
                        TextView textView2 = (TextView) bindings[2];
                        TextView textView5 = (TextView) bindings[5];
                        ProgressStatusBinding binding = new ProgressStatusBinding(component, view, textView7, progressBar3, textView6, textView2, textView5);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for progress_status_dialog is invalid. Received: "));
                case  125:
                    if ("layout/search_alnomex_room_0".equals(tag)) {
                        return new SearchBarBindingImpl(component, view);
                    }
                    // Example: a view tagged layout/slide_menu_layout_0 but passed with
                    // search_alnomex_room's id reaches case 125. It fails this equals check and
                    // throws here with its real tag in the message, because a tag is compared only
                    // with the case's own string.
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for search_alnomex_room is invalid. Received: "));
                case  126:
                    if ("layout/slide_menu_layout_0".equals(tag)) {
                        return new HomeFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for slide_menu_layout is invalid. Received: "));
                case  127:
                    if ("layout/today_approval_info_0".equals(tag)) {
                        Object viewIds = StatusSummaryBindingImpl.VIEW_IDS;
                        // Seven slots from StatusSummaryBindingImpl's id table. The
                        // LinearLayoutCompat at slot 6 is cast, and the root plus five text views
                        // go to the constructor.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, StatusSummaryBindingImpl.VIEW_IDS);
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        LinearLayoutCompat layoutCompat6 = (LinearLayoutCompat) bindings[6];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        // The argument order is slot 0, then text slots 4, 2, 3, 5 and 1. The tag
                        // clears below follow the same order.
                        StatusSummaryBindingImpl binding = new StatusSummaryBindingImpl(component, view, rootLayout, textView4, textView2, textView3, textView5, textView1);
                        binding.mDirtyFlags = -1L;
                        rootLayout.setTag(null);
                        textView4.setTag(null);
                        textView2.setTag(null);
                        textView3.setTag(null);
                        textView5.setTag(null);
                        textView1.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for today_approval_info is invalid. Received: "));
                case  128:
                    if ("layout/today_board_info_0".equals(tag)) {
                        Object viewIds = ProgressCardBindingImpl.VIEW_IDS;
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, ProgressCardBindingImpl.VIEW_IDS);
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        ConstraintLayout layout3 = (ConstraintLayout) bindings[3];
                        AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
                        LinearLayoutCompat layoutCompat5 = (LinearLayoutCompat) bindings[5];
                        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        // As in item_organization_company, the root view comes first and the
                        // component last: (view, slot 4, slot 2, slot 1, slot 0, component).
                        ProgressCardBindingImpl binding = new ProgressCardBindingImpl(view, imageView4, textView2, textView1, rootLayout, component);
                        binding.mDirtyFlags = -1L;
                        rootLayout.setTag(null);
                        // Only the root and the two text views are cleared; the image at slot 4
                        // and the layouts at slots 3 and 5 keep their tags.
                        textView2.setTag(null);
                        textView1.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for today_board_info is invalid. Received: "));
                case  129:
                    if ("layout/today_calendar_info_0".equals(tag)) {
                        // Three slots with no id table: the root and two text views. All three are
                        // passed to the constructor and all three have their tags cleared.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, null);
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        TwoTextCardBindingImpl binding = new TwoTextCardBindingImpl(component, view, rootLayout, textView2, textView1);
                        binding.mDirtyFlags = -1L;
                        rootLayout.setTag(null);
                        textView2.setTag(null);
                        textView1.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for today_calendar_info is invalid. Received: "));
                case  130:
                    if ("layout/today_ehr_info_0".equals(tag)) {
                        // today_ehr_info sits among the inline today cases but is built from the
                        // component and the view only. This method maps none of its views.
                        return new TodayEhrFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for today_ehr_info is invalid. Received: "));
                case  131:
                    if ("layout/today_item_empty_0".equals(tag)) {
                        // Same two-slot shape as today_item_loading in case 133: a
                        // ConstraintLayout root and a TextView at 1, with no id table. It builds a
                        // different binding class, ProgressBinding.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, null);
                        TextView textView1 = (TextView) bindings[1];
                        ProgressBinding binding = new ProgressBinding(component, view, textView1);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        textView1.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for today_item_empty is invalid. Received: "));
                case  132:
                    if ("layout/today_item_error_0".equals(tag)) {
                        Object viewIds = ProgressBinding2.sViewsWithIds;
                        // The error variant adds an ImageView at slot 2 and uses
                        // ProgressBinding2's id table. The constructor still receives only the
                        // root and the text at slot 1.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, ProgressBinding2.sViewsWithIds);
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        ImageView imageView2 = (ImageView) bindings[2];
                        TextView textView1 = (TextView) bindings[1];
                        ProgressBinding2 binding = new ProgressBinding2(component, view, rootLayout, textView1);
                        binding.mDirtyFlags = -1L;
                        rootLayout.setTag(null);
                        textView1.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for today_item_error is invalid. Received: "));
                case  133:
                    if ("layout/today_item_loading_0".equals(tag)) {
                        // This repeats case 131's steps with ProgressBinding3. If the view shapes
                        // of the empty and loading layouts change, both cases need the same
                        // change.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, null);
                        TextView textView1 = (TextView) bindings[1];
                        ProgressBinding3 binding = new ProgressBinding3(component, view, textView1);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        textView1.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for today_item_loading is invalid. Received: "));
                case  134:
                    if ("layout/today_mail_info_0".equals(tag)) {
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, null);
                        // The root is a LinearLayoutCompat here, not a ConstraintLayout. It is
                        // passed to the constructor with the four text views in slot order 4, 3,
                        // 2, 1.
                        LinearLayoutCompat rootLayout = (LinearLayoutCompat) bindings[0];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        SliderBinding binding = new SliderBinding(component, view, rootLayout, textView4, textView3, textView2, textView1);
                        binding.dirtyFlags = -1L;
                        rootLayout.setTag(null);
                        textView4.setTag(null);
                        textView3.setTag(null);
                        textView2.setTag(null);
                        textView1.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for today_mail_info is invalid. Received: "));
                case  135:
                    if ("layout/today_report_info_0".equals(tag)) {
                        Object viewIds = DetailInfoBinding.VIEW_ID_INDEXES;
                        // Seven slots from DetailInfoBinding's id table. The constructor takes the
                        // root, then text slots 2, 4, 3, 5 and 1. The LinearLayoutCompat at slot 6
                        // is cast to check its type.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, DetailInfoBinding.VIEW_ID_INDEXES);
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        LinearLayoutCompat layoutCompat6 = (LinearLayoutCompat) bindings[6];
                        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        DetailInfoBinding binding = new DetailInfoBinding(component, view, rootLayout, textView2, textView4, textView3, textView5, textView1);
                        binding.dirtyFlags = -1L;
                        rootLayout.setTag(null);
                        textView2.setTag(null);
                        textView4.setTag(null);
                        textView3.setTag(null);
                        textView5.setTag(null);
                        textView1.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for today_report_info is invalid. Received: "));
                case  136:
                    if ("layout/today_survey_info_0".equals(tag)) {
                        Object viewIds = DetailInfoBinding.VIEW_ID_INDEXES;
                        // This has the same seven-slot shape and argument order as
                        // today_report_info, and binds the same way: it uses the same binding class.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, DetailInfoBinding.VIEW_ID_INDEXES);
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        LinearLayoutCompat layoutCompat6 = (LinearLayoutCompat) bindings[6];
                        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        // Each match builds a new DetailInfoBinding, so views from
                        // today_report_info and today_survey_info never share a binding object.
                        DetailInfoBinding binding = new DetailInfoBinding(component, view, rootLayout, textView2, textView4, textView3, textView5, textView1);
                        binding.dirtyFlags = -1L;
                        rootLayout.setTag(null);
                        textView2.setTag(null);
                        textView4.setTag(null);
                        textView3.setTag(null);
                        textView5.setTag(null);
                        textView1.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for today_survey_info is invalid. Received: "));
                case  137:
                    if ("layout/today_task_info_0".equals(tag)) {
                        Object viewIds = FontSizeItemBinding.sViewsWithIds;
                        // Eight slots with six text views. The constructor order is the root, then
                        // text slots 2, 3, 5, 4, 6 and 1, and the LinearLayoutCompat at slot 7 is
                        // cast.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, FontSizeItemBinding.sViewsWithIds);
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        LinearLayoutCompat layoutCompat7 = (LinearLayoutCompat) bindings[7];
                        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        FontSizeItemBinding binding = new FontSizeItemBinding(component, view, rootLayout, textView2, textView3, textView5, textView4, textView6, textView1);
                        binding.mDirtyFlags = -1L;
                        rootLayout.setTag(null);
                        textView2.setTag(null);
                        textView3.setTag(null);
                        textView5.setTag(null);
                        textView4.setTag(null);
                        textView6.setTag(null);
                        textView1.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for today_task_info is invalid. Received: "));
                case  138:
                    // Both variants of today_user_info share number 138, and the tag names the
                    // resource folder the layout came from. A view inflated from the layout-v28
                    // folder, used on API level 28 and up, is tagged layout-v28/today_user_info_0
                    // and gets TodayHeaderAltBinding.
                    if ("layout-v28/today_user_info_0".equals(tag)) {
                        return new TodayHeaderAltBinding(component, view);
                    }
                    // equals needs an exact match, so at most one of the two checks can succeed. A
                    // tag from the default layout folder gets TodayHeaderBinding2, and any other
                    // string falls to the throw below.
                    if ("layout/today_user_info_0".equals(tag)) {
                        return new TodayHeaderBinding2(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for today_user_info is invalid. Received: "));
                case  139:
                    if ("layout/unread_count_and_time_for_in_coming_message_0".equals(tag)) {
                        // Four slots with no id table. Three text views reach the constructor in
                        // slot order 2, 3, 1, and all four mapped views, the root included, have
                        // their tags cleared.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, null);
                        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        ChatMessageBinding5 binding = new ChatMessageBinding5(component, view, textView2, textView3, textView1);
                        binding.dirtyFlags = -1L;
                        textView2.setTag(null);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        textView3.setTag(null);
                        textView1.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for unread_count_and_time_for_in_coming_message is invalid. Received: "));
                case  140:
                    if ("layout/unread_count_and_time_for_out_going_message_0".equals(tag)) {
                        // The last case. A new layout needs number 141 in layoutIds, a case 141
                        // here and a tag entry in LayoutTagMap; without the first two this method
                        // returns null for it.
                        return new ChatMessageItemBinding4(component, view);
                    }
                    throw new IllegalArgumentException(support.dispatch.SwitchAdapter.concatObject(tag, "The tag for unread_count_and_time_for_out_going_message is invalid. Received: "));
            }
        }
        // Reached when the layout id is not in layoutIds, or when its number has no case label.
        // Every case that matches returns a binding or throws before this line.
        return null;
    }

    /**
     * Overload for a binding whose root is an array of views. It returns null for an empty array.
     * For a listed layout it requires the first view to carry a tag and throws if it is null.
     * Every remaining path also returns null, so none of this class's layouts get a binding
     * through this overload.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array has no first view whose tag could be read, so the method returns here
        // before indexing views[0].
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read. The other views in the array are not looked at.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Any call that gets past the checks above ends here with null, whichever layout id was
        // given.
        return null;
    }

    /**
     * Looks up the layout id for a tag string and returns 0 for a null or unknown tag. Both
     * today_user_info tags give the same id, so the result does not say which variant the tag
     * named. getDataBinder tells them apart by reading the view's tag again.
     */
    @Override
    public final int getLayoutId(String tag) {
        // HashMap accepts a null key, so get(null) would simply miss. The early return skips the
        // lookup and gives the same 0.
        if (tag == null) {
            return 0;
        }
        // Example: layout/fragment_today_0 gives R.layout.fragment_today. Feeding that id to
        // getDataBinder leads to local number 77. A tag spelt differently, or a tag from another
        // module, gives null here.
        Integer tmpVal = LayoutTagMap.layoutTagIds.get(tag);
        // The Integer is unboxed only when it is non-null. Without the check, an unknown tag would
        // cause a NullPointerException during unboxing.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Holds the tag-to-layout table in a nested class. Under the language's class initialization
     * rules, the map is built the first time LayoutTagMap's field is accessed, such as the first
     * getLayoutId call, not when the outer class loads.
     */
    public static final class LayoutTagMap {
        /**
         * Keys are the same tag strings the switch cases compare against. The capacity of 141
         * counts one per tag: 68 putTwo calls with two tags each, plus five direct puts, the two
         * today_user_info tags among them.
         */
        public static final HashMap<String, Integer> layoutTagIds = new HashMap<String, Integer>(141);
        static {
            // Each putTwo call is passed a layout id, this map, its tag, then a second layout id
            // and its tag. The pairs follow the local numbering, so this line covers numbers 1 and
            // 2 and the last pair covers 135 and 136.
            maps.MapUtils.putTwo(R.layout.activity_access_block, layoutTagIds, "layout/activity_access_block_0", R.layout.activity_access_confirm, "layout/activity_access_confirm_0");
            maps.MapUtils.putTwo(R.layout.activity_access_denied, layoutTagIds, "layout/activity_access_denied_0", R.layout.activity_access_permission, "layout/activity_access_permission_0");
            maps.MapUtils.putTwo(R.layout.activity_addcon_webapp, layoutTagIds, "layout/activity_addcon_webapp_0", R.layout.activity_album_list, "layout/activity_album_list_0");
            maps.MapUtils.putTwo(R.layout.activity_all_attach_list, layoutTagIds, "layout/activity_all_attach_list_0", R.layout.activity_attach_file_list, "layout/activity_attach_file_list_0");
            maps.MapUtils.putTwo(R.layout.activity_authenticator2, layoutTagIds, "layout/activity_authenticator2_0", R.layout.activity_chat_push_setting, "layout/activity_chat_push_setting_0");
            maps.MapUtils.putTwo(R.layout.activity_chat_room, layoutTagIds, "layout/activity_chat_room_0", R.layout.activity_convey_target_list, "layout/activity_convey_target_list_0");
            maps.MapUtils.putTwo(R.layout.activity_develop_option, layoutTagIds, "layout/activity_develop_option_0", R.layout.activity_font_scale, "layout/activity_font_scale_0");
            maps.MapUtils.putTwo(R.layout.activity_alnomex_agreement, layoutTagIds, "layout/activity_alnomex_agreement_0", R.layout.activity_image_crop, "layout/activity_image_crop_0");
            maps.MapUtils.putTwo(R.layout.activity_image_viewer, layoutTagIds, "layout/activity_image_viewer_0", R.layout.activity_location_agreement, "layout/activity_location_agreement_0");
            maps.MapUtils.putTwo(R.layout.activity_login, layoutTagIds, "layout/activity_login_0", R.layout.activity_mail_setting, "layout/activity_mail_setting_0");
            maps.MapUtils.putTwo(R.layout.activity_main, layoutTagIds, "layout/activity_main_0", R.layout.activity_menu_setting, "layout/activity_menu_setting_0");
            maps.MapUtils.putTwo(R.layout.activity_otp_auth, layoutTagIds, "layout/activity_otp_auth_0", R.layout.activity_outside_webview, "layout/activity_outside_webview_0");
            maps.MapUtils.putTwo(R.layout.activity_pop_webapp, layoutTagIds, "layout/activity_pop_webapp_0", R.layout.activity_popup_notice, "layout/activity_popup_notice_0");
            maps.MapUtils.putTwo(R.layout.activity_preview, layoutTagIds, "layout/activity_preview_0", R.layout.activity_profile, "layout/activity_profile_0");
            maps.MapUtils.putTwo(R.layout.activity_push_menu, layoutTagIds, "layout/activity_push_menu_0", R.layout.activity_push_time, "layout/activity_push_time_0");
            maps.MapUtils.putTwo(R.layout.activity_rename_chat_room, layoutTagIds, "layout/activity_rename_chat_room_0", R.layout.activity_selection_dept_member, "layout/activity_selection_dept_member_0");
            maps.MapUtils.putTwo(R.layout.activity_selection_member, layoutTagIds, "layout/activity_selection_member_0", R.layout.activity_setting, "layout/activity_setting_0");
            maps.MapUtils.putTwo(R.layout.activity_setting_enter_key_setting, layoutTagIds, "layout/activity_setting_enter_key_setting_0", R.layout.activity_setting_simple_password, "layout/activity_setting_simple_password_0");
            maps.MapUtils.putTwo(R.layout.activity_share_selector, layoutTagIds, "layout/activity_share_selector_0", R.layout.activity_simple_password, "layout/activity_simple_password_0");
            maps.MapUtils.putTwo(R.layout.activity_sync_detail, layoutTagIds, "layout/activity_sync_detail_0", R.layout.activity_sync_target, "layout/activity_sync_target_0");
            maps.MapUtils.putTwo(R.layout.activity_today_setting, layoutTagIds, "layout/activity_today_setting_0", R.layout.activity_update_app_proxy, "layout/activity_update_app_proxy_0");
            maps.MapUtils.putTwo(R.layout.custom_header_view, layoutTagIds, "layout/custom_header_view_0", R.layout.dialog_agreement_location_service, "layout/dialog_agreement_location_service_0");
            maps.MapUtils.putTwo(R.layout.dialog_alert_msg, layoutTagIds, "layout/dialog_alert_msg_0", R.layout.dialog_choice_multi_user_type, "layout/dialog_choice_multi_user_type_0");
            maps.MapUtils.putTwo(R.layout.dialog_custom, layoutTagIds, "layout/dialog_custom_0", R.layout.dialog_ehr_night, "layout/dialog_ehr_night_0");
            // This line pairs numbers 49 and 50. A tag string here must match the string in that
            // layout's case exactly, or a view that getDataBinder accepts would get 0 from
            // getLayoutId.
            maps.MapUtils.putTwo(R.layout.dialog_file_selector_by_ext_bottom_sheet, layoutTagIds, "layout/dialog_file_selector_by_ext_bottom_sheet_0", R.layout.dialog_alnomex_agreement, "layout/dialog_alnomex_agreement_0");
            maps.MapUtils.putTwo(R.layout.dialog_alnomex_freeroom_full, layoutTagIds, "layout/dialog_alnomex_freeroom_full_0", R.layout.dialog_alnomex_invite, "layout/dialog_alnomex_invite_0");
            maps.MapUtils.putTwo(R.layout.dialog_selector_listitem, layoutTagIds, "layout/dialog_selector_listitem_0", R.layout.drawer_room_info, "layout/drawer_room_info_0");
            maps.MapUtils.putTwo(R.layout.emoticon_previewer_in_chat_room, layoutTagIds, "layout/emoticon_previewer_in_chat_room_0", R.layout.fragment_calendar_bottom_sheet, "layout/fragment_calendar_bottom_sheet_0");
            maps.MapUtils.putTwo(R.layout.fragment_chat_list, layoutTagIds, "layout/fragment_chat_list_0", R.layout.fragment_chat_list_in_convey, "layout/fragment_chat_list_in_convey_0");
            maps.MapUtils.putTwo(R.layout.fragment_dialog_web_alert, layoutTagIds, "layout/fragment_dialog_web_alert_0", R.layout.fragment_emoticon_and_theme, "layout/fragment_emoticon_and_theme_0");
            maps.MapUtils.putTwo(R.layout.fragment_emoticon_container, layoutTagIds, "layout/fragment_emoticon_container_0", R.layout.fragment_google_otp_login, "layout/fragment_google_otp_login_0");
            maps.MapUtils.putTwo(R.layout.fragment_google_otp_register, layoutTagIds, "layout/fragment_google_otp_register_0", R.layout.fragment_alnomex_room_dialog, "layout/fragment_alnomex_room_dialog_0");
            maps.MapUtils.putTwo(R.layout.fragment_login_account, layoutTagIds, "layout/fragment_login_account_0", R.layout.fragment_login_server, "layout/fragment_login_server_0");
            maps.MapUtils.putTwo(R.layout.fragment_member, layoutTagIds, "layout/fragment_member_0", R.layout.fragment_member_list, "layout/fragment_member_list_0");
            maps.MapUtils.putTwo(R.layout.fragment_member_org, layoutTagIds, "layout/fragment_member_org_0", R.layout.fragment_notice, "layout/fragment_notice_0");
            maps.MapUtils.putTwo(R.layout.fragment_otp_login, layoutTagIds, "layout/fragment_otp_login_0", R.layout.fragment_otp_register, "layout/fragment_otp_register_0");
            maps.MapUtils.putTwo(R.layout.fragment_password_change, layoutTagIds, "layout/fragment_password_change_0", R.layout.fragment_person_list, "layout/fragment_person_list_0");
            maps.MapUtils.putTwo(R.layout.fragment_search_message, layoutTagIds, "layout/fragment_search_message_0", R.layout.fragment_selected_dept_member, "layout/fragment_selected_dept_member_0");
            maps.MapUtils.putTwo(R.layout.fragment_today, layoutTagIds, "layout/fragment_today_0", R.layout.fragment_webapps, "layout/fragment_webapps_0");
            maps.MapUtils.putTwo(R.layout.item_album_list_thumbnail, layoutTagIds, "layout/item_album_list_thumbnail_0", R.layout.item_all_attach_file_grid, "layout/item_all_attach_file_grid_0");
            maps.MapUtils.putTwo(R.layout.item_all_attach_file_linear, layoutTagIds, "layout/item_all_attach_file_linear_0", R.layout.item_allowed_wifi, "layout/item_allowed_wifi_0");
            maps.MapUtils.putTwo(R.layout.item_attach_file_in_chat_room_info, layoutTagIds, "layout/item_attach_file_in_chat_room_info_0", R.layout.item_chat_buddy, "layout/item_chat_buddy_0");
            maps.MapUtils.putTwo(R.layout.item_chat_join_leave_message, layoutTagIds, "layout/item_chat_join_leave_message_0", R.layout.item_chat_member_info, "layout/item_chat_member_info_0");
            maps.MapUtils.putTwo(R.layout.item_chat_received_message, layoutTagIds, "layout/item_chat_received_message_0", R.layout.item_chat_room_in_convey_list, "layout/item_chat_room_in_convey_list_0");
            maps.MapUtils.putTwo(R.layout.item_chat_sending_message, layoutTagIds, "layout/item_chat_sending_message_0", R.layout.item_chat_time_divider, "layout/item_chat_time_divider_0");
            // The pair for 91 and 92. The map is keyed only by tag string, so two layouts with the
            // same tag would leave the later entry in place.
            maps.MapUtils.putTwo(R.layout.item_emoticon, layoutTagIds, "layout/item_emoticon_0", R.layout.item_alnomex_room, "layout/item_alnomex_room_0");
            maps.MapUtils.putTwo(R.layout.item_member_list_department, layoutTagIds, "layout/item_member_list_department_0", R.layout.item_member_list_divider, "layout/item_member_list_divider_0");
            maps.MapUtils.putTwo(R.layout.item_member_list_member, layoutTagIds, "layout/item_member_list_member_0", R.layout.item_message_received_attach_file, "layout/item_message_received_attach_file_0");
            maps.MapUtils.putTwo(R.layout.item_message_sending_attach_file, layoutTagIds, "layout/item_message_sending_attach_file_0", R.layout.item_notice, "layout/item_notice_0");
            maps.MapUtils.putTwo(R.layout.item_organization_company, layoutTagIds, "layout/item_organization_company_0", R.layout.item_organization_department, "layout/item_organization_department_0");
            maps.MapUtils.putTwo(R.layout.item_organization_member, layoutTagIds, "layout/item_organization_member_0", R.layout.item_popup_notice_attach, "layout/item_popup_notice_attach_0");
            maps.MapUtils.putTwo(R.layout.item_searched_message, layoutTagIds, "layout/item_searched_message_0", R.layout.item_selected_dept_member, "layout/item_selected_dept_member_0");
            maps.MapUtils.putTwo(R.layout.item_selected_member, layoutTagIds, "layout/item_selected_member_0", R.layout.item_selected_person, "layout/item_selected_person_0");
            maps.MapUtils.putTwo(R.layout.item_selector_listitem, layoutTagIds, "layout/item_selector_listitem_0", R.layout.item_share_seletor_app, "layout/item_share_seletor_app_0");
            maps.MapUtils.putTwo(R.layout.item_today_community, layoutTagIds, "layout/item_today_community_0", R.layout.item_today_menu, "layout/item_today_menu_0");
            maps.MapUtils.putTwo(R.layout.item_today_order, layoutTagIds, "layout/item_today_order_0", R.layout.layout_chat_list_search_bar, "layout/layout_chat_list_search_bar_0");
            maps.MapUtils.putTwo(R.layout.layout_chat_metadata, layoutTagIds, "layout/layout_chat_metadata_0", R.layout.layout_member_sync_info, "layout/layout_member_sync_info_0");
            maps.MapUtils.putTwo(R.layout.layout_profile_coordinator_content, layoutTagIds, "layout/layout_profile_coordinator_content_0", R.layout.layout_profile_coordinator_header, "layout/layout_profile_coordinator_header_0");
            maps.MapUtils.putTwo(R.layout.layout_received_emoticon_message, layoutTagIds, "layout/layout_received_emoticon_message_0", R.layout.layout_scroll_bottom_bar, "layout/layout_scroll_bottom_bar_0");
            maps.MapUtils.putTwo(R.layout.layout_sending_emoticon_message, layoutTagIds, "layout/layout_sending_emoticon_message_0", R.layout.layout_text_message, "layout/layout_text_message_0");
            maps.MapUtils.putTwo(R.layout.logout_dialog, layoutTagIds, "layout/logout_dialog_0", R.layout.notification_message_in_chat_room, "layout/notification_message_in_chat_room_0");
            maps.MapUtils.putTwo(R.layout.progress_dialog, layoutTagIds, "layout/progress_dialog_0", R.layout.progress_status_dialog, "layout/progress_status_dialog_0");
            maps.MapUtils.putTwo(R.layout.search_alnomex_room, layoutTagIds, "layout/search_alnomex_room_0", R.layout.slide_menu_layout, "layout/slide_menu_layout_0");
            maps.MapUtils.putTwo(R.layout.today_approval_info, layoutTagIds, "layout/today_approval_info_0", R.layout.today_board_info, "layout/today_board_info_0");
            maps.MapUtils.putTwo(R.layout.today_calendar_info, layoutTagIds, "layout/today_calendar_info_0", R.layout.today_ehr_info, "layout/today_ehr_info_0");
            maps.MapUtils.putTwo(R.layout.today_item_empty, layoutTagIds, "layout/today_item_empty_0", R.layout.today_item_error, "layout/today_item_error_0");
            maps.MapUtils.putTwo(R.layout.today_item_loading, layoutTagIds, "layout/today_item_loading_0", R.layout.today_mail_info, "layout/today_mail_info_0");
            // The last pair covers today_report_info and today_survey_info, numbers 135 and 136.
            maps.MapUtils.putTwo(R.layout.today_report_info, layoutTagIds, "layout/today_report_info_0", R.layout.today_survey_info, "layout/today_survey_info_0");
            // From here on, entries are put one at a time. today_task_info is number 137, left
            // unpaired after the 68 pairs that covered 1 to 136.
            layoutTagIds.put("layout/today_task_info_0", R.layout.today_task_info);
            // Both today_user_info variants map to the same layout id. A lookup by either tag
            // leads to number 138, where the tag string chooses the binding class.
            layoutTagIds.put("layout-v28/today_user_info_0", R.layout.today_user_info);
            layoutTagIds.put("layout/today_user_info_0", R.layout.today_user_info);
            // The last two entries are numbers 139 and 140. A tag added here without a matching
            // layoutIds entry would give getLayoutId an id that getDataBinder then answers with
            // null.
            layoutTagIds.put("layout/unread_count_and_time_for_in_coming_message_0", R.layout.unread_count_and_time_for_in_coming_message);
            layoutTagIds.put("layout/unread_count_and_time_for_out_going_message_0", R.layout.unread_count_and_time_for_out_going_message);
        }
    }
}
