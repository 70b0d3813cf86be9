/*
 * Bundles several unrelated single-argument functions behind one (Any?) -> Any? type, with the id
 * fixed at construction choosing which body runs. Callers build an instance with an id and then
 * invoke it with a value whose runtime type must match that branch. Each branch casts its input,
 * so a mismatch throws ClassCastException. The small branches turn lists into count strings, test
 * a flag or a process name, log, or step a SQLite statement. The last two branches register Koin
 * definitions on a Module, and those lambdas only build further dispatcher instances when Koin
 * resolves the type.
 */
package app.di

import android.app.ActivityManager
import app.di2.DefinitionDispatcher
import app.di2.DefinitionFactory
import app.di2.KoinDefinitionDispatcher
import app.di2.KoinDefinitionFactory
import app.di2.KoinFactoryDispatcher
import app.logging.LogWriter
import app.mapper.AlnoMexRoomMapper
import app.mapper.MenuNotificationCountMapper
import app.mapper.MenuNotificationListMapper
import app.mapper.TodayCommunityMapper
import app.mapper.UserProfileMapper
import com.evladex.daouoffice.chat.data.datasource.local.dao.ChatFailedMessageDao
import com.evladex.daouoffice.chat.data.datasource.local.dao.MessageMetaDataDao
import com.evladex.daouoffice.chat.data.datasource.local.dao.MessageMetaDataDao_Impl
import com.evladex.daouoffice.chat.data.datasource.local.dao.NoticeMessageDao
import com.evladex.daouoffice.common.data.datasource.local.AppDataBase
import com.evladex.daouoffice.common.data.datasource.local.dao.ChannelMenuDao
import com.evladex.daouoffice.common.data.datasource.local.dao.ChannelMenuDao_Impl
import com.evladex.daouoffice.common.data.datasource.local.dao.CompanyConfigDao
import com.evladex.daouoffice.common.data.datasource.local.dao.CompanyConfigDao_Impl
import com.evladex.daouoffice.common.data.datasource.local.dao.ESSMenuDao
import com.evladex.daouoffice.common.data.datasource.local.dao.ESSMenuDao_Impl
import com.evladex.daouoffice.common.data.datasource.local.dao.MenuDao
import com.evladex.daouoffice.common.data.datasource.local.dao.MenuDao_Impl
import com.evladex.daouoffice.common.data.datasource.local.dao.UnreadNotificationDao
import com.evladex.daouoffice.member.data.datasource.local.dao.DepartmentDao
import com.evladex.daouoffice.member.data.datasource.local.dao.DepartmentDao_Impl
import com.evladex.daouoffice.member.data.datasource.local.dao.DeptMemberDao
import com.evladex.daouoffice.member.data.datasource.local.dao.DomainCodeDao
import com.evladex.daouoffice.member.data.datasource.local.dao.DomainCodeDao_Impl
import com.evladex.daouoffice.member.data.datasource.local.dao.MemberDao
import com.evladex.daouoffice.member.data.datasource.local.dao.MemberDao_Impl
import com.evladex.daouoffice.member.data.datasource.local.dao.OrganizationDao
import com.evladex.daouoffice.member.data.datasource.local.dao.OrganizationDao_Impl
import com.evladex.daouoffice.member.data.datasource.local.dao.RelationRootSortFlagDao
import com.evladex.daouoffice.member.data.datasource.local.dao.RelationRootSortFlagDao_Impl
import com.evladex.daouoffice.member.data.model.DeptRelationData
import com.evladex.daouoffice.member.presentation.model.DepartmentInOrganizationView
import com.evladex.daouoffice.notice.data.datasource.local.dao.PopupAttachFileDao
import com.evladex.daouoffice.notice.data.datasource.local.dao.PopupAttachFileDao_Impl
import com.evladex.daouoffice.notice.data.datasource.local.dao.PopupNoticeDao
import com.evladex.daouoffice.notice.data.datasource.local.dao.PopupNoticeDao_Impl
import com.evladex.daouoffice.setting.data.datasource.local.dao.SimplePasswordWIFIDao
import com.evladex.daouoffice.timeline.data.datasource.local.dao.TimelineSimpleDao
import com.evladex.daouoffice.timeline.data.datasource.local.dao.TimelineSimpleDao_Impl
import com.evladex.daouoffice.timeline.data.datasource.local.entity.TimelineSimplePushModelMapper
import com.evladex.daouoffice.today.data.datasource.local.dao.TodayMenuDao
import com.evladex.daouoffice.today.data.datasource.local.dao.TodayMenuDao_Impl
import org.koin.core.module.Module
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/** Several single-argument lambdas in one class; [id] selects the one that runs. */
class DiLambdaDispatcher(val id: Int) : (Any?) -> Any? {
    /**
     * The result is a Boolean, String, Unit or whatever the delegated call yields, depending on
     * id. A null value fails at the cast just like a wrongly typed one, because every cast is to a
     * non-null type.
     */
    override fun invoke(value: Any?): Any? {
        // Ids without a branch of their own, such as 1 or 9, reach else and register the DAO
        // definitions.
        when (id) {
            0 -> {
                val data = value as DeptRelationData
                // The field is compared with "true" exactly, so "TRUE" gives false.
                return data.root == "true"
            }

            2 -> {
                val list = value as List<*>
                // A count is shown only when there are more than two items: three items give "3",
                // while two give the empty string.
                return if (list.size > 2) list.size.toString() else ""
            }

            3 -> {
                val list = value as List<*>
                // One item gives "1", and an empty list gives the empty string.
                return if (!list.isEmpty()) list.size.toString() else ""
            }

            4 -> {
                val view = value as DepartmentInOrganizationView
                // This branch only logs the department name; its Unit result carries no data.
                LogWriter.info(LogWriter, "OrganizationTreeAdapter", "getDeptMemberAll param node type, dept=" + view.name)
                return Unit
            }

            5 -> {
                val list = value as List<*>
                // Unlike kinds 3 and 6, the count carries a trailing space, so four items give "4
                // ".
                return if (!list.isEmpty()) "${list.size} " else ""
            }

            6 -> {
                val list = value as List<*>
                // Gives the same result as kind 3 for the same list.
                return if (!list.isEmpty()) list.size.toString() else ""
            }

            7 -> {
                val processName = (value as ActivityManager.RunningAppProcessInfo).processName
                // The false argument makes the match case-sensitive, so a process named "app:sync"
                // matches and "app:SYNC" does not.
                return processName.endsWith(":sync", false)
            }

            8 -> {
                // step() advances the statement by one row and returns true while a row is
                // available, so callers can loop on this result.
                return (value as SQLiteStatement).step()
            }

            // Kinds 9 to 21, 26 and 27 were DAO transaction blocks; the DAOs now run them
            // themselves. Kinds 1 and 23 to 25 were lambdas of the chat list and the sync adapters,
            // which keep their own.
            22 -> {
                // The connection goes to the DAO helper, and its result is returned unchanged.
                return PopupNoticeDao_Impl.invokeDeleteAllPopupNotice(value as SQLiteConnection)
            }

            28 -> {
                // Mapper definitions
                val module = value as Module
                // factory makes Koin run the lambda on every request, giving a new mapper each
                // time, while single runs it once and reuses that instance. Here this is the
                // resolving Scope and it is the parameters, both passed straight to a freshly
                // built dispatcher.
                module.factory<UserProfileMapper> { KoinDefinitionFactory(3)(this, it) as UserProfileMapper }
                module.factory<TodayCommunityMapper> { KoinFactoryDispatcher(3)(this, it) as TodayCommunityMapper }
                module.single<MenuNotificationCountMapper> { KoinDefinitionFactory(4)(this, it) as MenuNotificationCountMapper }
                module.single<MenuNotificationListMapper> { KoinFactoryDispatcher(4)(this, it) as MenuNotificationListMapper }
                module.factory<AlnoMexRoomMapper> { KoinDefinitionFactory(5)(this, it) as AlnoMexRoomMapper }
                module.single<TimelineSimplePushModelMapper> { KoinFactoryDispatcher(5)(this, it) as TimelineSimplePushModelMapper }
                // Registration changes the module in place, so there is nothing to return.
                return Unit
            }

            else -> {
                // Database and DAO definitions
                val module = value as Module
                // Every DAO here is a single, so Koin builds each one at most once per container
                // and shares it. The id picks which builder runs, and the cast throws if that
                // builder yields another type.
                module.single<DepartmentDao> { DefinitionDispatcher(21)(this, it) as DepartmentDao }
                module.single<MemberDao> { DefinitionDispatcher(24)(this, it) as MemberDao }
                module.single<DeptMemberDao> { KoinDefinitionDispatcher(24)(this, it) as DeptMemberDao }
                module.single<DomainCodeDao> { DefinitionDispatcher(25)(this, it) as DomainCodeDao }
                module.single<RelationRootSortFlagDao> { KoinDefinitionDispatcher(25)(this, it) as RelationRootSortFlagDao }
                module.single<OrganizationDao> { DefinitionDispatcher(26)(this, it) as OrganizationDao }
                module.single<CompanyConfigDao> { KoinDefinitionDispatcher(26)(this, it) as CompanyConfigDao }
                module.single<MessageMetaDataDao> { DefinitionDispatcher(27)(this, it) as MessageMetaDataDao }
                module.single<ChatFailedMessageDao> { KoinDefinitionDispatcher(27)(this, it) as ChatFailedMessageDao }
                // This entry uses DefinitionFactory rather than the Koin-prefixed classes used
                // on the lines around it.
                module.single<MenuDao> { DefinitionFactory(26)(this, it) as MenuDao }
                // The same numbers appear with different dispatcher classes (24 to 27 each appear
                // twice above), so an id only selects a builder together with its class.
                module.single<TodayMenuDao> { KoinFactoryDispatcher(1)(this, it) as TodayMenuDao }
                module.single<NoticeMessageDao> { KoinDefinitionFactory(7)(this, it) as NoticeMessageDao }
                module.single<PopupNoticeDao> { KoinFactoryDispatcher(12)(this, it) as PopupNoticeDao }
                module.single<PopupAttachFileDao> { KoinDefinitionFactory(18)(this, it) as PopupAttachFileDao }
                module.single<SimplePasswordWIFIDao> { KoinFactoryDispatcher(23)(this, it) as SimplePasswordWIFIDao }
                module.single<UnreadNotificationDao> { KoinDefinitionFactory(29)(this, it) as UnreadNotificationDao }
                module.single<TimelineSimpleDao> { KoinDefinitionDispatcher(4)(this, it) as TimelineSimpleDao }
                module.single<ChannelMenuDao> { DefinitionDispatcher(10)(this, it) as ChannelMenuDao }
                module.single<ESSMenuDao> { KoinDefinitionDispatcher(15)(this, it) as ESSMenuDao }
                // Returns the same Unit result as kind 28.
                return Unit
            }
        }
    }
}
