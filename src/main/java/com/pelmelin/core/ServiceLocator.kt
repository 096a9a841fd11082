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
 * Hands the SDK's screens and view models their repositories, one set per run of the SDK host.
 */
@Keep
object ServiceLocator {
    lateinit var applicationContext: Context
        private set

    private var container: RepositoryContainer? = null

    private val repositories: RepositoryContainer
        get() = container ?: RepositoryContainer(applicationContext, ReadIDDataRepository()).also { container = it }

    /**
     * A fresh start of the host gets new repositories; a restored host keeps those it had.
     */
    fun init(activity: Activity, isFreshStart: Boolean) {
        applicationContext = activity.applicationContext
        if (isFreshStart || container == null) {
            container = RepositoryContainer(applicationContext, ReadIDDataRepository())
        }
    }

    fun destroy() {
        container = null
    }

    val readIDDataRepository: ReadIDDataRepository
        get() = repositories.dataRepository

    val instructionsRepository: InstructionsRepository
        get() = repositories.instructionsRepository.value as InstructionsRepository

    val loggingRepository: LoggingRepository
        get() = repositories.loggingRepository.value as LoggingRepository

    val nfcInfoRepository: NFCInfoRepository
        get() = repositories.nfcInfoRepository.value as NFCInfoRepository

    val sessionRepository: SessionRepository
        get() = repositories.sessionRepository.value as SessionRepository

    val failureRepository: FailureRepository
        get() = repositories.failureRepository.value as FailureRepository

    val fragmentClassRepository: FragmentClassRepository
        get() = repositories.fragmentClassRepository.value as FragmentClassRepository
}
