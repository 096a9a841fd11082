/*
 * Holds the Android context and the shared data repository, and exposes six repositories, each
 * built on its first getValue by a RepositoryFactory that is given this container and a type code
 * from 0 to 5.
 */
package app.di;

import android.content.Context;

import com.pelmelin.core.repositories.ReadIDDataRepository;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Repository container
 */
public final class RepositoryContainer {

    public final Context context;
    public final Lazy instructionsRepository;
    public final Lazy loggingRepository;
    public final Lazy nfcInfoRepository;
    public final Lazy sessionRepository;
    public final Lazy failureRepository;
    public final Lazy fragmentClassRepository;
    public final ReadIDDataRepository dataRepository;

    public RepositoryContainer(Context context, ReadIDDataRepository dataRepository) {
        this.context = context;
        this.dataRepository = dataRepository;
        // context and dataRepository are assigned before the lazies, because the factories read
        // them from this container when a value is first computed. Each code here must match the
        // switch in RepositoryFactory.invoke.
        instructionsRepository = LazyKt.lazy(new RepositoryFactory(this, 0));
        loggingRepository = LazyKt.lazy(new RepositoryFactory(this, 1));
        nfcInfoRepository = LazyKt.lazy(new RepositoryFactory(this, 2));
        sessionRepository = LazyKt.lazy(new RepositoryFactory(this, 3));
        failureRepository = LazyKt.lazy(new RepositoryFactory(this, 4));
        fragmentClassRepository = LazyKt.lazy(new RepositoryFactory(this, 5));
    }
}
