package app.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.main.repository.MainRepository
import app.menu.MenuViewData
import app.permission.SingleLiveEvent
import app.viewmodel2.BaseViewModel
import com.evladex.daouoffice.R
import daou.common.repository.CommonRepository
import kotlin.coroutines.EmptyCoroutineContext
import menu.usecase.GetDefaultMenuListUseCase
import menu.usecase.GetPickedMenuListUseCase
import menu.usecase.GetSlideMenuListUseCase
import menu.usecase.UpdateMenuSyncDataUseCase
import menu.usecase.UpdateMenuListUseCase

/**
 * 메뉴 설정 뷰모델
 *
 * @property slideMenu                  슬라이드 메뉴 라이브 데이터
 * @property pickedMenu                 추가된 메뉴 라이브 데이터
 * @property toast                      토스트 이벤트
 * @property saveResult                 저장 결과 이벤트
 *
 * @property getSlideMenuListUseCase    슬라이드 메뉴 조회 유스케이스
 * @property updateMenuListUseCase      메뉴 리스트 설정 유스케이스
 * @property getDefaultMenuListUseCase  기본 메뉴 리스트 조회 유스케이스
 * @property putMenuSyncDataUseCase     메뉴 싱크 데이터 설정 유스케이스
 * @property commonRepository           공통 레포지토리
 * @property mainRepository             메인 레포지토리
 * @property getPickedMenuListUseCase   추가된 메뉴 조회 유스케이스
 *
 * @property isChatModuleHidden         채팅 모듈 Hidden 여부
 * @property slideMenuList              현재 적용된 슬라이드 메뉴 리스트
 * @property isInitialized              초기화 여부
 * @property isLoading                  로딩 여부
 */
class MenuSettingViewModel(
    val getSlideMenuListUseCase: GetSlideMenuListUseCase,
    val updateMenuListUseCase: UpdateMenuListUseCase,
    val getDefaultMenuListUseCase: GetDefaultMenuListUseCase,
    val putMenuSyncDataUseCase: UpdateMenuSyncDataUseCase,
    val commonRepository: CommonRepository,
    val mainRepository: MainRepository,
    val getPickedMenuListUseCase: GetPickedMenuListUseCase,
) : BaseViewModel() {

    /**
     * Read once when the view model is created, so later preference changes are not reflected
     * here.
     */
    val isChatModuleHidden = !commonRepository.featurePreference.chatModuleFlag

    /// 이벤트
    private val _saveResult: SingleLiveEvent<Any> = SingleLiveEvent()
    val saveResult: SingleLiveEvent<Any> = _saveResult    // 저장 결과 이벤트
    private val _toast: SingleLiveEvent<Any> = SingleLiveEvent()
    val toast: SingleLiveEvent<Any> = _toast              // 토스트 이벤트
    // the reset button's click (the binding sets it); the screen asks before resetting
    val toastEvent: SingleLiveEvent<Any> = SingleLiveEvent()

    /// 메뉴 (라이브데이터)
    private val _pickedMenu: MutableLiveData<List<MenuViewData>> = MutableLiveData()
    val pickedMenu: LiveData<List<MenuViewData>> = _pickedMenu
    val pickedMenuLiveData get() = _pickedMenu

    private val _slideMenu: MutableLiveData<List<MenuViewData>> = MutableLiveData()
    val slideMenu: LiveData<List<MenuViewData>> = _slideMenu

    /// 슬라이드 메뉴 리스트
    var slideMenuList = ArrayList<MenuViewData>()
        private set

    /// 초기화 여부
    var isInitialized: Boolean = false
        internal set

    /// 로딩 여부
    @set:JvmName("setIsLoading")
    var isLoading: Boolean = false

    /**
     * 초기화 코루틴 실행
     *
     * @constructor 생성자에서 코루틴 초기화
     */
    init {
        // Runs at construction, before any call to updateSlideMenu.
        launch(context = EmptyCoroutineContext) { GetMenuListJob(this@MenuSettingViewModel).execute() }
    }


    /**
     * 업데이트할 슬라이드 메뉴 리스트를 적용
     *
     * @param updateMenuList 업데이트할 메뉴 리스트
     */
    fun updateSlideMenu(updateMenuList: List<MenuViewData>) {
        // Keeps the unpadded list, so saving sends only real menus and never the placeholders.
        slideMenuList = ArrayList(updateMenuList)
        val newMenuList = ArrayList(updateMenuList)

        // 10개가 될 때까지 빈 메뉴로 채움
        (1..(10 - updateMenuList.size)).forEach { _ ->
            newMenuList.add(
                MenuViewData(
                    null, "", "", "", "", "", "", "", "", "", "", "", "",
                    false, null, "", false, false, "", R.color.webapp_popup_background, false, null, null,
                )
            )
        }

        _slideMenu.value = newMenuList
    }


    companion object {

        /**
         * 이동시키려는 항목의 위치 변경
         *
         * @param menuList: 이동시키려는 메뉴 리스트
         * @param id:       이동시키려는 항목의 id
         * @param targetId: 이동시키길 원하는 항목의 목적지의 id
         *
         * @return 수행 작업으로 재조정된 메뉴 리스트
         */
        fun moveMenuItem(
            menuList: List<MenuViewData>,
            id: Long,
            targetId: Long,
        ): ArrayList<MenuViewData> {
            // Both ids must be in the list, or indexOfFirst returns -1 and removeAt throws.
            val newMenuList = ArrayList(menuList)
            val fromIndex = newMenuList.indexOfFirst { it.id == id }
            // toIndex is taken before removal, so the item ends up at the target's old index. For
            // [A, B, C, D], moving A to C gives [B, C, A, D], and moving D to B gives [A, D, B,
            // C].
            val toIndex = newMenuList.indexOfFirst { it.id == targetId }
            val targetItem = newMenuList.removeAt(fromIndex)
            newMenuList.add(toIndex, targetItem)
            return newMenuList
        }
    }
}
