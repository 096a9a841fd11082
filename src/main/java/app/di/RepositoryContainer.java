package app.di;

import android.content.Context;

import com.pelmelin.core.repositories.ReadIDDataRepository;

import lazy.LazyValue;

import support.LazyFactory;

/**
 * Repository container
 */
public final class RepositoryContainer {

    public final Context context;
    public final LazyValue instructionsRepository;
    public final LazyValue loggingRepository;
    public final LazyValue nfcInfoRepository;
    public final LazyValue sessionRepository;
    public final LazyValue failureRepository;
    public final LazyValue fragmentClassRepository;
    public final ReadIDDataRepository dataRepository;

    /**
     * The factories receive this before the constructor ends. They read context, dataRepository
     * and nfcInfoRepository only inside get.
     */
    public RepositoryContainer(Context context, ReadIDDataRepository dataRepository) {
        this.context = context;
        this.dataRepository = dataRepository;
        // These type numbers must match the switch in RepositoryFactory; a mismatch stores the
        // wrong repository under a field.
        instructionsRepository = LazyFactory.lazy(new RepositoryFactory(this, 0));
        loggingRepository = LazyFactory.lazy(new RepositoryFactory(this, 1));
        nfcInfoRepository = LazyFactory.lazy(new RepositoryFactory(this, 2));
        sessionRepository = LazyFactory.lazy(new RepositoryFactory(this, 3));
        failureRepository = LazyFactory.lazy(new RepositoryFactory(this, 4));
        fragmentClassRepository = LazyFactory.lazy(new RepositoryFactory(this, 5));
    }
}
