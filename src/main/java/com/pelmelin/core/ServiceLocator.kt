package com.pelmelin.core

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import app.di.RepositoryContainer
import com.pelmelin.core.repositories.FailureRepository
import com.pelmelin.core.repositories.FragmentClassRepository
import com.pelmelin.core.repositories.InstructionsRepository
import com.pelmelin.core.repositories.LoggingRepository
import com.pelmelin.core.repositories.NFCInfoRepository
import com.pelmelin.core.repositories.ReadIDDataRepository
import com.pelmelin.core.repositories.SessionRepository

/**
 * Hands the SDK screens their repositories. ReadIDActivity sets it up in onCreate and tears it
 * down when it finishes; each repository is made on first use (RepositoryContainer).
 */
@Keep
object ServiceLocator {
    private var container: RepositoryContainer? = null

    private val repositories: RepositoryContainer
        get() = container ?: throw IllegalStateException("ServiceLocator is not initialised")

    @JvmStatic
    val applicationContext: Context
        get() = repositories.context

    /**
     * On a fresh start the repositories are made anew; a recreated activity keeps the ones it
     * had, or gets new ones when the process was restarted.
     */
    @JvmStatic
    fun init(activity: Activity, isNewStart: Boolean) {
        if (isNewStart || container == null) {
            container = RepositoryContainer(activity.applicationContext, readIDDataRepository)
        }
    }

    @JvmStatic
    fun destroy() {
        container = null
    }

    /**
     * Stateless (it reads and writes ReadIDData), so it is there before init: the app's screens
     * (ReadIDTheme) read the flow through it too.
     */
    @JvmStatic
    val readIDDataRepository: ReadIDDataRepository = ReadIDDataRepository()

    @JvmStatic
    val instructionsRepository: InstructionsRepository
        get() = repositories.instructionsRepository.value as InstructionsRepository

    @JvmStatic
    val loggingRepository: LoggingRepository
        get() = repositories.loggingRepository.value as LoggingRepository

    @JvmStatic
    @get:JvmName("getNFCInfoRepository")
    val nfcInfoRepository: NFCInfoRepository
        get() = repositories.nfcInfoRepository.value as NFCInfoRepository

    @JvmStatic
    val sessionRepository: SessionRepository
        get() = repositories.sessionRepository.value as SessionRepository

    @JvmStatic
    val failureRepository: FailureRepository
        get() = repositories.failureRepository.value as FailureRepository

    @JvmStatic
    val fragmentClassRepository: FragmentClassRepository
        get() = repositories.fragmentClassRepository.value as FragmentClassRepository
}
