/*
 * Builds the per-session DAO objects from the master's configs and exposes one getter per entity
 * type. Each DAO is also registered against its entity class, so greenDAO's generic session calls
 * that take only an entity reach the right DAO. App builds one session through
 * DaoMaster.newSession in onCreate and keeps it in a static field for the whole process.
 */
package com.drasatro.moice.data.greendao;

import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.Enclosure;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.SignTempPool;
import com.drasatro.moice.data.model.Voice;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each with its own copy of the master's config and identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final VoiceDao voiceDao;
    private final CategoryDao categoryDao;
    private final SignDao signDao;
    private final SignTempPoolDao signTempPoolDao;
    private final EnclosureDao enclosureDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        voiceDao = new VoiceDao(config(daoConfigMap, VoiceDao.class, type), this);
        categoryDao = new CategoryDao(config(daoConfigMap, CategoryDao.class, type), this);
        signDao = new SignDao(config(daoConfigMap, SignDao.class, type), this);
        signTempPoolDao = new SignTempPoolDao(config(daoConfigMap, SignTempPoolDao.class, type), this);
        enclosureDao = new EnclosureDao(config(daoConfigMap, EnclosureDao.class, type), this);

        registerDao(Voice.class, voiceDao);
        registerDao(Category.class, categoryDao);
        registerDao(Sign.class, signDao);
        registerDao(SignTempPool.class, signTempPoolDao);
        registerDao(Enclosure.class, enclosureDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning leaves the master's map untouched, so two sessions from one DaoMaster get
        // separate caches; for a DAO class the master did not register, get returns null and the
        // clone call throws.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // The scope type decides caching: Session caches loaded entities by key, and None turns
        // the cache off.
        config.initIdentityScope(type);
        return config;
    }

    public VoiceDao getVoiceDao() {
        return voiceDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public SignDao getSignDao() {
        return signDao;
    }

    public SignTempPoolDao getSignTempPoolDao() {
        return signTempPoolDao;
    }

    public EnclosureDao getEnclosureDao() {
        return enclosureDao;
    }
}
