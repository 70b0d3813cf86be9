package app.main

import app.logging.LogWriter

class GetMenuListJob(private val viewModel: MenuSettingViewModel) {

    suspend fun execute() {
        try {
            // Chat entries are dropped from both lists only when isChatModuleHidden is true.
            viewModel.setLoadingFlag(true)
            //메뉴 설정 화면 슬라이드 메뉴 조회
            val setting = viewModel.getSlideMenuListUseCase.getSlideMenuList()
                .filter { it.appName != "chat" || viewModel.isChatModuleHidden.not() }
            viewModel.pickedMenuLiveData.value = setting
            //내려받은 메뉴
            val bottomMenu = viewModel.getPickedMenuListUseCase.getPickedMenuList()
                .filter { it.appName != "chat" || viewModel.isChatModuleHidden.not() }
            viewModel.updateSlideMenu(bottomMenu)
            viewModel.setLoadingFlag(false)
        } catch (e: Exception) {
            // Any exception from either fetch ends here, is logged and clears the loading flag.
            LogWriter.error("MenuSettingViewModel", "fail to get menu list")
            viewModel.setLoadingFlag(false)
        }
    }
}
