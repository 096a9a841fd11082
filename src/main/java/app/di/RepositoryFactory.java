/*
 * Builds one repository for each call of invoke, choosing it by the type code fixed at
 * construction and taking its context and data repository from the container. It serves as the
 * initializer of a Kotlin lazy value, so the container keeps whichever instance the first call
 * returns.
 */
package app.di;

import com.pelmelin.core.repositories.FailureRepository;
import com.pelmelin.core.repositories.FragmentClassRepository;
import com.pelmelin.core.repositories.InstructionsRepository;
import com.pelmelin.core.repositories.LoggingRepository;
import com.pelmelin.core.repositories.NFCInfoRepository;
import com.pelmelin.core.repositories.ReadIDSessionRepository;
import com.pelmelin.core.repositories.SessionRepository;

import kotlin.jvm.functions.Function0;

/**
 * One provider per repository, chosen by type. Types 0 to 4 are mapped explicitly; every other
 * value builds a FragmentClassRepository. Each invoke call constructs a new instance.
 */
public final class RepositoryFactory implements Function0<Object> {

    public final int type;

    public final RepositoryContainer container;

    public RepositoryFactory (RepositoryContainer container, int type) {
        this.type = type;
        this.container = container;
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 0:
                return new InstructionsRepository(container.context);
            case 1:
                return new LoggingRepository(container.context, container.dataRepository);
            case 2:
                return new NFCInfoRepository(container.context);
            case 3:
                // The session repository reads the container's lazily held NFC info repository, so
                // getValue creates it here if nothing has read it yet, and both then share that
                // one instance. A new ReadIDSessionRepository is made on every call.
                return new SessionRepository(container.context, (NFCInfoRepository) container.nfcInfoRepository.getValue(), container.dataRepository, new ReadIDSessionRepository());
            case 4:
                return new FailureRepository(container.dataRepository);
            default:    // case 5:
                return new FragmentClassRepository(container.dataRepository);
        }
    }
}
