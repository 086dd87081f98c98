package it.tim.mytim.database.DAO;

import it.tim.mytim.database.entity.BannerEntity;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Access to the banner table. It is obtained through AppDataBase.getBannerDAO(), which creates it
 * once per database instance.
 */
public interface BannerDAO {
    /**
     * Restituisce un astratto di lista di tutti i banner Rx
     */
    Maybe<List<BannerEntity>> getAllBanner();

    /**
     * Restituisce un astratto di lista di tutti i banner Rx
     */
    Maybe<List<BannerEntity>> getAllBannerOrderByPriority();

    Maybe<BannerEntity> findBannerById(String id);

    Completable insert(BannerEntity banner);

    Completable deleteAllBanners();

    Maybe<List<Long>> insert(List<BannerEntity> banners);

    Maybe<Integer> update(BannerEntity banner);

    Maybe<List<BannerEntity>> getAlreadyShownICDBanners();

    Maybe<BannerEntity> getLastBannerViewed();

    Single<Integer> countBanners();

    Maybe<Integer> update(List<BannerEntity> banners);

    Completable deleteBannerFrom(String bannerFrom);
}
