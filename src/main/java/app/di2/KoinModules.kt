package app.di2

import app.di.DiLambdaDispatcher
import org.koin.core.module.Module
import org.koin.dsl.module
import throttle.ThrottleExecutor

object KoinModules {
    val sizeLimit: ThrottleExecutor<Int> = ThrottleExecutor(listOf(1009))

    val modules: List<Module>

    /**
     * Runs once, on first access to KoinModules, so every caller gets the same module list.
     * The declarations are KoinModuleInitializer 0 (APIs, OkHttp, Retrofit), 1 (repositories) and
     * 2 (view models); ModuleDefinitions 0..2 hold the data sources and use cases; definitionsModule
     * holds the database, the local data sources and the chat/notice use cases.
     */
    init {
        val dispatcherModule = module { DiLambdaDispatcher(29).invoke(this) }
        val declarationsModule = module { KoinModuleInitializer(0).invoke(this) }
        val definitionsModule = module { ModuleDefinitions(0).invoke(this) }
        val declarationsModule1 = module { KoinModuleInitializer(1).invoke(this) }
        val definitionsModule1 = module { ModuleDefinitions(1).invoke(this) }
        val declarationsModule2 = module { KoinModuleInitializer(2).invoke(this) }
        val definitionsModule2 = module { ModuleDefinitions(2).invoke(this) }
        val chatMappingModule = app.di2.definitionsModule
        // This list order is the load order and differs from creation order: definitions 1 and 2
        // come after declarations 2. Keep it if any module redeclares a type.
        modules =
            listOf(
                declarationsModule,
                definitionsModule,
                declarationsModule1,
                declarationsModule2,
                definitionsModule1,
                definitionsModule2,
                dispatcherModule,
                module { DiLambdaDispatcher(28).invoke(this) },
                chatMappingModule,
                // The chat part's definitions last, so they stand over earlier ones of the same type.
                chat.di.chatModule,
            )
    }
}
