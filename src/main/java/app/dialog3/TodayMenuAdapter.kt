/*
 * Builds a RecyclerView list of dashboard sections, one card for each TodayMenuDetail. Each card
 * gets a localized title, a more link, an optional action button, and a body rebuilt from the
 * matching list in TodayViewModel. onBindViewHolder picks a branch from the upper-cased appName.
 * Each named branch clears the card's content layout, then checks two view-model flags and a list
 * to add a loading row, an error row linking to the menu, an empty-text row, or one inflated row
 * for each entry. The addEmptyItem, addMoreItem and addTextItem helpers only append, and every
 * click ends in todayViewModel.openMenu with a path or a menu name plus the URL prefix.
 */
package app.dialog3

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.data.CustomHeader
import com.evladex.daouoffice.today.data.model.TodayMenuDetail
import app.binding2.AvatarBinding
import app.binding2.FontSizeBinding
import app.binding2.HeaderBinding
import app.binding2.ItemBinding
import app.binding2.ItemHeaderBinding
import app.binding2.ItemSummaryBinding
import app.binding2.LinearBinding
import app.binding2.ProgressCardBinding
import app.binding2.TwoTextCardBinding
import app.binding2.TitleBinding
import app.binding2.TitleBinding2
import app.binding2.TodayEhrBinding
import app.common.decodeHtmlEntities
import app.common.isSameDay
import app.common.parseDateTime
import app.logging.AppLogger
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.util.ImageUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The context is used to inflate rows, read resources and load images with Glide. The view model
 * supplies every list, flag and click target. The diff callback given to ListAdapter decides which
 * positions are rebound after a new list is submitted.
 */
class TodayMenuAdapter constructor(val context: Context, val todayViewModel: TodayViewModel)
    : ListAdapter<TodayMenuDetail, RecyclerView.ViewHolder>(MenuDetailDiffCallback()) {

    /**
     * This is the only holder type. onBindViewHolder casts to it without a check, which works
     * because onCreateViewHolder creates nothing else.
     */
    inner class MenuViewHolder(val binding: ItemHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * viewType is ignored, so every card comes from item_today_menu. attachToRoot is false because
     * RecyclerView adds the view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ItemHeaderBinding>(inflater, R.layout.item_today_menu, parent, false)
        return MenuViewHolder(binding)
    }

    /**
     * Every bind rebuilds the whole card. The header parts are always set, then the body is
     * filled. Body rows are freshly inflated each time, so no row from an earlier item stays on a
     * recycled holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MenuViewHolder
        val item = getItem(position)
        val binding = holder.binding
        // Binds the view model to the header layout before the title and more button are set by
        // hand.
        binding.setItem(todayViewModel)
        val menuName = item.getLocalizedName()
        binding.titleView.text = menuName
        binding.moreButton.run {
            // The more button's text is the description_more format with the localized name filled
            // in. Its click opens the menu by appName with the URL prefix.
            this.text = String.format(this.context.getString(R.string.description_more), menuName)
            this.setOnClickListener { todayViewModel.openMenu(item.appName, todayViewModel.commonRepository.getUrlPrefix()) }
        }

        // The match upper-cases appName, so "mail" and "MAIL" pick the same branch. A name outside
        // these cases takes the last branch. That branch clears contentLayout and hides the
        // action button and GPS view, so nothing from the previous bind stays on the holder.
        when (item.appName.uppercase(Locale.ROOT)) {
            "EHR" -> {
                binding.contentLayout.removeAllViewsInLayout()
                // This visibility lasts only into the last EHR branch. addEmptyItem and
                // addMoreItem both set gpsAttendView back to INVISIBLE.
                binding.gpsAttendView.visibility = if (todayViewModel.commonRepository.attendConfig.useGpsAttend) View.VISIBLE else View.INVISIBLE
                binding.actionButton.visibility = View.GONE
                // Every section checks in the same order: first flag false gives the loading row,
                // then second flag true gives the error row, then the data. For EHR, isRefreshing
                // false gives the loading row, and isRefreshing and isLoading both true give the
                // error row.
                if (!todayViewModel.isRefreshing) {
                    addEmptyItem(binding)
                } else if (todayViewModel.isLoading) {
                    addMoreItem(binding, View.OnClickListener { _ ->
                        todayViewModel.openMenu("EHR", todayViewModel.commonRepository.getUrlPrefix())
                    })
                } else {
                    // The single EHR row gets its content only from the layout's bindings to the
                    // view model. No fields are set by hand. With a null parent, the row's own
                    // root layout params are not applied at inflate time.
                    val dataBinding = DataBindingUtil.inflate<TodayEhrBinding>(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, R.layout.today_ehr_info, null, false)
                    dataBinding.setViewModel(todayViewModel)
                    binding.contentLayout.addView(dataBinding.root)
                    // Pending bindings are flushed after addView, so the bound values are in place
                    // before the next layout pass. Every row below follows the same order.
                    dataBinding.executePendingBindings()
                }
            }
            "TASK" -> {
                // The button reads the localized name followed by the create label. It opens
                // item.url with /create appended, so a url of x gives x/create.
                val createButtonText = item.getLocalizedName() + " " + binding.actionButton.context.getString(R.string.action_create)
                val contentLocation = "${item.url}/create"
                binding.actionButton.visibility = View.VISIBLE
                binding.actionButton.text = createButtonText
                binding.actionButton.setOnClickListener { _ -> todayViewModel.openMenu(contentLocation) }

                val taskList = todayViewModel.taskList
                binding.contentLayout.removeAllViewsInLayout()
                binding.gpsAttendView.visibility = View.INVISIBLE
                // Loading row when isGpsFailed is false. Error row when isGpsFailed and
                // isGpsSuccess are both true. Otherwise the empty text or the task rows.
                if (!todayViewModel.isGpsFailed) {
                    addEmptyItem(binding)
                } else if (todayViewModel.isGpsSuccess) {
                    addMoreItem(binding, View.OnClickListener {
                        todayViewModel.openMenu("TASK", todayViewModel.commonRepository.getUrlPrefix())
                    })
                } else if (taskList.isNullOrEmpty()) {
                    addTextItem(binding, context.getString(R.string.today_entries_empty_task))
                } else {
                    taskList.forEach {
                        // Each row opens the task's detail path built from its id, so id 7 gives
                        // app/task/7/detail.
                        val location = "app/task/${it.id}/detail"
                        val dataBinding = DataBindingUtil.inflate<FontSizeBinding>(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, R.layout.today_task_info, null, false)
                        dataBinding.rootLayout.setOnClickListener {
                            todayViewModel.openMenu(location)
                        }
                        dataBinding.labelSix.text = it.title
                        // An empty activityCount shows as 0 instead of a blank label.
                        dataBinding.labelTwo.text = if (it.activityCount.isNotEmpty()) it.activityCount else "0"
                        dataBinding.labelThree.text = it.creator
                        // A delayed task shows the delay label on a red border instead of its
                        // status. Other tasks show the status on the black background. Both cases
                        // set the background explicitly.
                        if (it.delay) {
                            dataBinding.labelFive.background = ContextCompat.getDrawable(context, R.drawable.border_red_rect)
                            dataBinding.labelFive.text = context.getString(R.string.text_delay_situation)
                        } else {
                            dataBinding.labelFive.background = ContextCompat.getDrawable(context, R.drawable.rect_black_4)
                            dataBinding.labelFive.text = it.status
                        }
                        dataBinding.setViewModel(todayViewModel)
                        binding.contentLayout.addView(dataBinding.root)
                        dataBinding.executePendingBindings()
                    }
                }
            }
            "APPROVAL" -> {
                binding.actionButton.visibility = View.GONE
                // Unlike the other lists here, approvalList is only checked with isEmpty, not
                // isNullOrEmpty.
                val approvalList = todayViewModel.approvalList
                binding.contentLayout.removeAllViewsInLayout()
                binding.gpsAttendView.visibility = View.INVISIBLE
                // Loading row when isLoadingCommunity is false. Error row when isLoadingTask is
                // true.
                if (!todayViewModel.isLoadingCommunity) {
                    addEmptyItem(binding)
                } else if (todayViewModel.isLoadingTask) {
                    addMoreItem(binding, View.OnClickListener { _ ->
                        todayViewModel.openMenu("APPROVAL", todayViewModel.commonRepository.getUrlPrefix())
                    })
                } else if (approvalList.isEmpty()) {
                    addTextItem(binding, context.getString(R.string.today_entries_empty_approval))
                } else {
                    approvalList.forEach {
                        // Each row opens its document by documentId, so id 12 gives
                        // app/approval/document/12.
                        val location = "app/approval/document/${it.documentId}"
                        val dataBinding = DataBindingUtil.inflate<ItemSummaryBinding>(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, R.layout.today_approval_info, null, false)
                        dataBinding.rootLayout.setOnClickListener { todayViewModel.openMenu(location) }
                        // A non-empty dateTime goes through parseDateTime and is shown as a
                        // two-digit month, a dash and a two-digit day in the device locale. An
                        // empty dateTime leaves the date blank.
                        val dateText = if (it.dateTime.isNotEmpty()) SimpleDateFormat("MM-dd", Locale.getDefault()).format(it.dateTime.parseDateTime()) else ""
                        dataBinding.titleView.text = it.title.decodeHtmlEntities()
                        dataBinding.drafterView.text = it.drafterName
                        dataBinding.dateView.text = dateText
                        // A held document gets the c1b241 background and the hold label. Any other
                        // document shows its status text on the black background.
                        dataBinding.statusView.setBackgroundResource(if (it.isHolding) R.drawable.rect_c1b241_4 else R.drawable.rect_black_4)
                        val buttonText = if (it.isHolding) context.getString(R.string.today_entries_approval_hold) else it.status
                        dataBinding.statusView.text = buttonText
                        dataBinding.setViewModel(todayViewModel)
                        binding.contentLayout.addView(dataBinding.root)
                        dataBinding.executePendingBindings()
                    }
                }
            }
            "COMMUNITY" -> {
                binding.actionButton.visibility = View.GONE
                val communityList = todayViewModel.communityList
                binding.contentLayout.removeAllViewsInLayout()
                binding.gpsAttendView.visibility = View.INVISIBLE
                // Loading row when isSessionAlive is false. Error row when isCompanyChanged is
                // true.
                if (!todayViewModel.isSessionAlive) {
                    addEmptyItem(binding)
                } else if (todayViewModel.isCompanyChanged) {
                    addMoreItem(binding, View.OnClickListener { _ ->
                        todayViewModel.openMenu("COMMUNITY", todayViewModel.commonRepository.getUrlPrefix())
                    })
                } else  if(communityList.isEmpty()){
                    addTextItem(binding, context.getString(R.string.today_entries_empty_community))
                } else {
                    communityList.forEach {
                        val avatarBinding = DataBindingUtil.inflate<AvatarBinding>(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, R.layout.item_today_community, null, false)
                        // The post path joins owner, board and post ids, so owner 1, board 2 and
                        // post 3 give app/community/1/board/2/post/3.
                        val communityLink = "app/community/" + it.ownerId + "/board/" + it.boardId + "/post/" + it.postId
                        // Without permission, the whole row opens the community menu instead of
                        // the post.
                        val listener = if(it.hasPermission) View.OnClickListener { todayViewModel.openMenu(communityLink) }
                        else View.OnClickListener { todayViewModel.openMenu("COMMUNITY", todayViewModel.commonRepository.getUrlPrefix()) }

                        if (it.hasPermission) {
                            // The photo is shown only when the post has an image and
                            // shouldShowImage is set. Glide center-crops it and shows the
                            // community placeholder while loading and on error. In every other
                            // case the photo is hidden.
                            if(it.hasImage && it.shouldShowImage){
                                avatarBinding.photo.visibility = View.VISIBLE
                                val it = it.imageUrl
                                if(it != null) {
                                    Glide.with(context).load(CustomHeader.getGlideUrl(it)).transform(CenterCrop())
                                            .error(R.drawable.community_image_placeholder).placeholder(R.drawable.community_image_placeholder).into(avatarBinding.photo)
                                }
                            }else{
                                avatarBinding.photo.visibility = View.GONE
                            }
                            avatarBinding.detailView.text = it.title
                            // Joins the community name, writer with position, and the formatted
                            // date using a middle-dot separator. Spaces in the date become
                            // non-breaking spaces, so the date and time wrap as one unit.
                            avatarBinding.nameView.text = "${it.communityName} \u30fb " +
                                    "${it.writer} ${it.writerPosition} \u30fb " +
                                    it.dateTime.formatMonthDayTime().replace(" ","\u00A0")
                        } else {
                            // A row without permission hides the photo and shows the no-permission
                            // text in c394349. It adds a lock icon at the start with 4 dp of
                            // padding converted to pixels, and shows only the date below.
                            avatarBinding.photo.visibility = View.GONE
                            avatarBinding.detailView.text = context.getString(R.string.today_community_no_permission)
                            avatarBinding.detailView.setTextColor(ContextCompat.getColor(context, R.color.c394349))
                            val padding = ImageUtils.dpToPx(4)
                            avatarBinding.detailView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    R.drawable.ic_locked, 0, 0, 0)
                            avatarBinding.detailView.setCompoundDrawablePadding(padding)
                            avatarBinding.nameView.text = it.dateTime.formatMonthDayTime()
                        }
                        // The listener chosen above covers the whole row in both permission cases.
                        avatarBinding.root.setOnClickListener(listener)
                        avatarBinding.setAvatar(todayViewModel)
                        binding.contentLayout.addView(avatarBinding.root)
                        avatarBinding.executePendingBindings()
                    }
                }
            }
            "BOARD" -> {
                // BOARD's action button shows the read label and opens the board menu.
                binding.actionButton.visibility = View.VISIBLE
                binding.actionButton.text = binding.actionButton.context.getString(R.string.action_read)
                binding.actionButton.setOnClickListener { todayViewModel.openMenu("BOARD", todayViewModel.commonRepository.getUrlPrefix()) }
                val boardList = todayViewModel.boardList
                binding.contentLayout.removeAllViewsInLayout()
                binding.gpsAttendView.visibility = View.INVISIBLE
                // Loading row when isLoadingSurvey is false. Error row when isLoadingReport is
                // true.
                if (!todayViewModel.isLoadingSurvey) {
                    addEmptyItem(binding)
                } else if (todayViewModel.isLoadingReport) {
                    addMoreItem(binding, View.OnClickListener { _ ->
                        todayViewModel.openMenu("BOARD", todayViewModel.commonRepository.getUrlPrefix())
                    })
                } else  if(boardList.isNullOrEmpty()){
                    addTextItem(binding, context.getString(R.string.today_entries_empty_board))
                } else {
                    boardList.forEach {
                        val location = "app/board/${it.boardId}/post/${it.id}"
                        val dataBinding = DataBindingUtil.inflate<ProgressCardBinding>(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, R.layout.today_board_info, null, false)
                        dataBinding.rootLayout.setOnClickListener { todayViewModel.openMenu(location) }
                        dataBinding.run {
                            // The subtitle joins board name, writer and the raw dateTime string
                            // with a bullet-operator separator. The date is shown unformatted.
                            val writerInfo = "${it.boardName} \u2219 ${it.writer} \u2219 ${it.dateTime}"
                            valueView.text = it.title.decodeHtmlEntities()
                            titleView.text = writerInfo

                            // no_letter serves as the error image. It is cropped to a circle only
                            // when it turns out to be a BitmapDrawable.
                            val errorDrawable = ContextCompat.getDrawable(context, R.drawable.no_letter)
                            try {
                                // If the drawable is not a bitmap, for example a vector or shape
                                // drawable, the cast throws ClassCastException and control passes
                                // to the fallback load.
                                val renoun = RoundedBitmapDrawableFactory.create(context.resources,
                                        (errorDrawable as BitmapDrawable).bitmap)
                                renoun.isCircular = true
                                // Loads the post image through CustomHeader.getGlideUrl,
                                // crossfading from the board placeholder. The circular no_letter
                                // image shows if the load fails.
                                Glide.with(context)
                                        .load(CustomHeader.getGlideUrl(it.imageUrl))
                                        .error(renoun)
                                        .placeholder(R.drawable.board_image_placeholder)
                                        .transition(DrawableTransitionOptions().crossFade())
                                        .into(thumbnailView)
                            } catch (e: ClassCastException) {
                                // The fallback repeats the same load but uses the uncropped
                                // no_letter drawable as the error image.
                                AppLogger.log("TodayMenuExt", "load board image fail reason ${e.message}")
                                Glide.with(context)
                                        .load(CustomHeader.getGlideUrl(it.imageUrl))
                                        .error(errorDrawable)
                                        .placeholder(R.drawable.board_image_placeholder)
                                        .transition(DrawableTransitionOptions().crossFade())
                                        .into(thumbnailView)
                            } catch (e: Exception) {
                                // Any other exception is only logged, so the thumbnail keeps
                                // whatever the inflated layout shows.
                                AppLogger.log("TodayMenuExt", "load board image fail reason ${e.message}")
                            }
                        }

                        dataBinding.setViewModel(todayViewModel)
                        binding.contentLayout.addView(dataBinding.root)
                        dataBinding.executePendingBindings()
                    }
                }
            }
            "SURVEY" -> {
                binding.actionButton.visibility = View.GONE
                val surveyList = todayViewModel.surveyList
                binding.contentLayout.removeAllViewsInLayout()
                binding.gpsAttendView.visibility = View.INVISIBLE
                // Loading row when isReadNotified is false. Error row when isLoadingEhr is true.
                if (!todayViewModel.isReadNotified) {
                    addEmptyItem(binding)
                } else if (todayViewModel.isLoadingEhr) {
                    addMoreItem(binding, View.OnClickListener { _ ->
                        todayViewModel.openMenu("SURVEY", todayViewModel.commonRepository.getUrlPrefix())
                    })
                } else if (surveyList.isNullOrEmpty()) {
                    addTextItem(binding, context.getString(R.string.today_entries_empty_survey))
                } else {
                    surveyList.forEach {
                        // Each row opens its survey by id, so id 4 gives app/survey/4.
                        val location = "app/survey/${it.id}"
                        val dataBinding = DataBindingUtil.inflate<ItemBinding>(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, R.layout.today_survey_info, null, false)
                        dataBinding.rootLayout.setOnClickListener { todayViewModel.openMenu(location) }
                        // responseCompleted picks both the label and the background. True gives
                        // survey_to_complete on gray, and false gives survey_complete_button on
                        // black.
                        val statusText = if (it.responseCompleted) context.getString(R.string.survey_to_complete) else context.getString(R.string.survey_complete_button)
                        dataBinding.titleView.text = it.title.decodeHtmlEntities()
                        dataBinding.creatorView.text = it.creator
                        dataBinding.periodView.text = it.period
                        dataBinding.statusView.text = statusText
                        dataBinding.statusView.background = if (it.responseCompleted) ContextCompat.getDrawable(context, R.drawable.rect_gray) else ContextCompat.getDrawable(context, R.drawable.rect_black_4)
                        dataBinding.setViewModel(todayViewModel)
                        binding.contentLayout.addView(dataBinding.root)
                        dataBinding.executePendingBindings()
                    }
                }
            }
            "REPORT" -> {
                binding.actionButton.visibility = View.GONE
                val reportList = todayViewModel.reportList
                binding.contentLayout.removeAllViewsInLayout()
                binding.gpsAttendView.visibility = View.INVISIBLE
                // Loading row when isLoadingCalendar is false. Error row when isLoadingMail is
                // true.
                if (!todayViewModel.isLoadingCalendar) {
                    addEmptyItem(binding)
                } else if (todayViewModel.isLoadingMail) {
                    addMoreItem(binding, View.OnClickListener { _ ->
                        todayViewModel.openMenu("REPORT", todayViewModel.commonRepository.getUrlPrefix())
                    })
                }  else if (reportList.isNullOrEmpty()) {
                    addTextItem(binding, context.getString(R.string.today_entries_empty_report))
                } else {
                    reportList.forEach {
                        val location = "app/report/series/${it.seriesId}"
                        val dataBinding = DataBindingUtil.inflate<ItemBinding>(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, R.layout.today_report_info, null, false)
                        dataBinding.rootLayout.setOnClickListener { todayViewModel.openMenu(location) }
                        // The formatted series string is wrapped in parentheses and appended to
                        // the decoded title, so title A with series text B gives A(B).
                        val seriesName = "(${context.getString(R.string.today_entries_report_series_name, it.series)})"
                        val reported = context.getString(R.string.today_entries_report_status, it.reportedCount)
                        // isSameDay yields a nullable Boolean here. Only true gives the
                        // closed-today text, while false and null fall through to the formatted
                        // date.
                        val dateText: String = if (it.closedAt.isSameDay() == true) {
                            context.getString(R.string.today_entries_append_closed_today)
                        } else {
                            // The output pattern begins with yyyy-MM-dd, so characters 5–6 hold
                            // the month and 8–9 the day. Month 04 and day 09 give 04 plus the
                            // month suffix, then 09 plus the day suffix.
                            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ", Locale.getDefault()).format(it.closedAt.parseDateTime())
                            val month = date.substring(5, 7)
                            val day = date.substring(8, 10)
                            context.getString(R.string.today_entries_report_closed_day, "$month${context.getString(R.string.month)} $day${context.getString(R.string.day)}")
                        }
                        val title = it.title.decodeHtmlEntities() + seriesName
                        dataBinding.fifthLabel.text = title
                        dataBinding.firstLabel.text = it.dept
                        dataBinding.secondLabel.text = reported
                        dataBinding.fourthLabel.text = dateText
                        dataBinding.setViewModel(todayViewModel)
                        binding.contentLayout.addView(dataBinding.root)
                        dataBinding.executePendingBindings()
                    }
                }
            }
            "MAIL" -> {
                binding.actionButton.visibility = View.VISIBLE
                binding.actionButton.text = binding.actionButton.context.getString(R.string.action_post)
                binding.actionButton.setOnClickListener{ todayViewModel.openMenu("MAIL", todayViewModel.commonRepository.getUrlPrefix()) }
                val mailList = todayViewModel.mailList
                binding.contentLayout.removeAllViewsInLayout()
                binding.gpsAttendView.visibility = View.INVISIBLE
                // Loading row when isLoadingApproval is false. Error row when isLoadingBoard is
                // true.
                if (!todayViewModel.isLoadingApproval) {
                    addEmptyItem(binding)
                } else if (todayViewModel.isLoadingBoard) {
                    addMoreItem(binding, View.OnClickListener { _ ->
                        todayViewModel.openMenu("MAIL", todayViewModel.commonRepository.getUrlPrefix())
                    })
                } else if (mailList.isNullOrEmpty()) {
                    addTextItem(binding, context.getString(R.string.today_entries_empty_mail))
                } else {
                    mailList.forEach {
                        val folderFullName = it.folderFullName
                        // The folder name is URL-encoded as UTF-8 for the query string. A null
                        // name or an encoding failure leaves the folder parameter empty.
                        val folderVal = if (folderFullName != null) {
                            try {
                                URLEncoder.encode(folderFullName, "UTF-8")
                            } catch (e: UnsupportedEncodingException) {
                                AppLogger.log("GoStringUtil", "getUrlEncode str= + $folderFullName ,UnsupportedEncodingException=${e.message}")
                                ""
                            } ?: ""
                        } else ""
                        // A folder of Inbox and id 5 give app/mail?work=read&folder=Inbox&uid=5.
                        val location = "app/mail?work=read&folder=$folderVal&uid=${it.id}"
                        val dataBinding = DataBindingUtil.inflate<LinearBinding>(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, R.layout.today_mail_info, null, false)
                        dataBinding.rootLayout.setOnClickListener { todayViewModel.openMenu(location) }
                        // A null subject or a null sender name shows as empty text.
                        val title = (it.subject ?: "").decodeHtmlEntities()
                        val name = if(it.name != null) it.name else ""
                        val dateUtc = it.dateUtc
                        // dateUtc is parsed as UTC, with the trailing Z matched literally. It is
                        // shown as MM-dd HH:mm in the device's default time zone, so an 23:30 UTC
                        // time shows the next day's date in zones ahead of UTC. A null dateUtc
                        // leaves the time blank.
                        val time = if (dateUtc != null) {
                            val displayFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                            val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                            utcFormat.timeZone = TimeZone.getTimeZone("UTC")
                            val now = Date()
                            // A parse failure is logged and the current time is shown instead. A
                            // null result from parse also falls back to a new Date.
                            val date = try {
                                utcFormat.parse(dateUtc) ?: Date()
                            } catch (e: ParseException) {
                                AppLogger.log("TodayMenuExt", "getTimeForMail time covert fail reason ${e.message}")
                                e.printStackTrace()
                                now
                            }
                            displayFormat.format(date)
                        } else ""
                        dataBinding.subjectView.run { this.text = title }
                        dataBinding.hintView.text = name
                        dataBinding.unitView.text = time
                        // Only seen == true greys the subject. Both false and null keep it black.
                        if(it.seen == true) dataBinding.subjectView.setTextColor(ContextCompat.getColor(context, R.color.c394349))
                        else dataBinding.subjectView.setTextColor(ContextCompat.getColor(context, R.color.black))
                        dataBinding.setViewModel(todayViewModel)
                        binding.contentLayout.addView(dataBinding.root)
                        dataBinding.executePendingBindings()
                    }
                }
            }
            "CALENDAR" -> {
                val createButtonText = item.getLocalizedName() + " " + binding.actionButton.context.getString(R.string.action_create)
                // Builds today's date as yyyy-MM-dd for the write path. Calendar.MONTH counts from
                // 0, so 1 is added, and a one-digit month or day gets a leading zero: month index
                // 2 gives 03 and day 9 gives 09.
                val c = StringBuilder()
                var contentLocation = "${item.url}/write/"
                val now = Calendar.getInstance()
                c.append((now.get(Calendar.YEAR)).toString() + "-")
                val month = (now.get(Calendar.MONTH) + 1).toString()
                c.append((if (month.length == 1) { "0$month" } else month) + "-")
                val day = now.get(Calendar.DATE).toString()
                c.append((if (day.length == 1) { "0$day" } else day))
                // The create button then opens item.url, then /write/, then the date.
                contentLocation += c.toString()

                binding.actionButton.visibility = View.VISIBLE
                binding.actionButton.text = createButtonText
                binding.actionButton.setOnClickListener { _ -> todayViewModel.openMenu(contentLocation) }

                val calendarList = todayViewModel.calendarEvents
                binding.contentLayout.removeAllViewsInLayout()
                binding.gpsAttendView.visibility = View.INVISIBLE
                // Loading row when isAgreeGps is false. Error row when isCheckingSession is true.
                if (!todayViewModel.isAgreeGps) {
                    addEmptyItem(binding)
                } else if (todayViewModel.isCheckingSession) {
                    addMoreItem(binding, View.OnClickListener { _ ->
                        todayViewModel.openMenu("CALENDAR", todayViewModel.commonRepository.getUrlPrefix())
                    })
                } else if (calendarList.isNullOrEmpty()) {
                    addTextItem(binding, context.getString(R.string.today_entries_empty_calendar))
                } else {
                    calendarList.forEach {
                        // The event path joins the item's url, the calendar id and the event id.
                        val location = "${item.url}/${it.calendarId}/event/${it.id}"
                        val dataBinding = DataBindingUtil.inflate<TwoTextCardBinding>(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, R.layout.today_calendar_info, null, false)
                        dataBinding.rootLayout.setOnClickListener { todayViewModel.openMenu(location) }
                        val title = (it.summary ?: "").decodeHtmlEntities()
                        // A null startTime or endTime counts as not today.
                        val isStartToday = it.startTime?.isSameDay() == true
                        val isEndToday = it.endTime?.isSameDay() == true
                        // Only an end that falls today shows its time; an end on another day shows
                        // the default_date text instead. An event that started earlier and ends
                        // today shows default_date, a tilde, then the end time. When both ends are
                        // today, a timeType of allday shows the all-day label instead of times.
                        val dateText = when {
                            !isStartToday && !isEndToday -> context.getString(R.string.default_date) + " ~ " + context.getString(R.string.default_date)
                            !isStartToday && isEndToday -> context.getString(R.string.default_date) + " ~ " + (it.endTime?.formatDisplayTime() ?: "")
                            isStartToday && !isEndToday -> (it.startTime?.formatDisplayTime() ?: "") + " ~ " + context.getString(R.string.default_date)
                            isStartToday && isEndToday -> when(it.timeType) {
                                "allday" -> context.getString(R.string.calendar_allday_type)
                                else -> (it.startTime?.formatDisplayTime() ?: "") + " ~ " + (it.endTime?.formatDisplayTime() ?: "")
                            }
                            else ->  ""
                        }
                        dataBinding.summaryView.run {
                            this.text = title
                        }
                        dataBinding.timeView.run {
                            this.text = dateText
                        }
                        dataBinding.setViewModel(todayViewModel)
                        binding.contentLayout.addView(dataBinding.root)
                        dataBinding.executePendingBindings()
                    }
                }
            }
            else -> {
                // Any other appName gets an empty body with the GPS view and the action button
                // hidden.
                binding.contentLayout.removeAllViewsInLayout()
                binding.gpsAttendView.visibility = View.INVISIBLE
                binding.actionButton.visibility = View.GONE
            }
        }

        // Flushes the header binding now, so the card is complete before RecyclerView measures it.
        binding.executePendingBindings()
    }

    /**
     * Appends one text row showing pairText and hides the GPS view. It does not clear
     * contentLayout, so each caller clears it first.
     */
    fun addTextItem(binding: ItemHeaderBinding, pairText: String) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dataBinding = DataBindingUtil.inflate<TitleBinding>(inflater, R.layout.today_item_empty, null, false)
                dataBinding.messageView.run {
                    this.text = pairText
                }
        dataBinding.setViewModel(todayViewModel)
        binding.gpsAttendView.visibility = View.INVISIBLE
        binding.contentLayout.addView(dataBinding.root)
        dataBinding.executePendingBindings()
    }

    /**
     * Appends the today_item_error row and gives listener to its more view. Each section uses it
     * when its second flag is true, with a listener that opens that section's menu.
     */
    fun addMoreItem(binding: ItemHeaderBinding, listener: View.OnClickListener) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dataBinding = DataBindingUtil.inflate<HeaderBinding>(inflater, R.layout.today_item_error, null, false)
        dataBinding.setViewModel(todayViewModel)
        dataBinding.moreView.setOnClickListener(listener)
        binding.gpsAttendView.visibility = View.INVISIBLE
        binding.contentLayout.addView(dataBinding.root)
        dataBinding.executePendingBindings()
    }

    /**
     * Appends the today_item_loading row. Every section uses it when its first flag is false.
     */
    fun addEmptyItem(binding: ItemHeaderBinding) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dataBinding = DataBindingUtil.inflate<TitleBinding2>(inflater, R.layout.today_item_loading, null, false)
        dataBinding.setViewModel(todayViewModel)
        binding.gpsAttendView.visibility = View.INVISIBLE
        binding.contentLayout.addView(dataBinding.root)
        dataBinding.executePendingBindings()
    }

    /**
     * Picks the name field that matches the device language code from commonRepository. Any code
     * without a match, including Chinese codes other than zh_CN and zh_TW, falls back to name.
     */
    fun TodayMenuDetail.getLocalizedName(): String {
        return when(todayViewModel.commonRepository.localeInfo.deviceLocalLang) {
            "ja" -> this.jpName
            "ko" -> this.koName
            "en" -> this.enName
            "zh_CN" -> this.zhcnName
            "zh_TW" -> this.zhtwName
            "vi" -> this.viName
            else -> this.name
        }
    }
}

// The views of the header and row bindings the mapper builds for these layouts, under the names this adapter uses.
private val ItemHeaderBinding.contentLayout get() = itemLayout
private val ItemHeaderBinding.gpsAttendView get() = iconView
private val ItemHeaderBinding.actionButton get() = actionView
private val ItemHeaderBinding.moreButton get() = subtitleView
private val ItemSummaryBinding.rootLayout get() = root
private val ItemSummaryBinding.drafterView get() = countView
private val ItemBinding.rootLayout get() = root
private val ItemBinding.titleView get() = fifthLabel
private val ItemBinding.creatorView get() = firstLabel
private val ItemBinding.periodView get() = secondLabel
private val ItemBinding.statusView get() = fourthLabel
private val TwoTextCardBinding.summaryView get() = titleView
private val TwoTextCardBinding.timeView get() = valueView
private val LinearBinding.subjectView get() = titleView
private val ProgressCardBinding.thumbnailView get() = iconView
private val TitleBinding.messageView get() = titleView
private val HeaderBinding.moreView get() = titleText
/**
 * Sets binding variable id 120 to the view model. Every row binding here gets the view model
 * through this call, while the header and avatar bindings use their own setters.
 */
private fun ViewDataBinding.setViewModel(viewModel: TodayViewModel) = setVariable(120, viewModel)
