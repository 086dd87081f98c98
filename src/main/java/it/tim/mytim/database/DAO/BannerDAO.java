package it.tim.mytim.database.DAO;

import it.tim.mytim.database.entity.BannerEntity;

import java.util.List;

import ph.b_2;
import ph.i_2;
import ph.s_2;

/**
 * Access to the banner table. It is obtained through AppDataBase.getBannerDAO(), which creates it
 * once per database instance.
 */
public interface BannerDAO {
    /**
     * Restituisce un astratto di lista di tutti i banner Rx
     */
    i_2<List<BannerEntity>> getAllBanner();

    /**
     * Restituisce un astratto di lista di tutti i banner Rx
     */
    i_2<List<BannerEntity>> getAllBannerOrderByPriority();

    i_2<BannerEntity> findBannerById(String id);

    b_2 insert(BannerEntity banner);

    b_2 deleteAllBanners();

    i_2<List<Long>> insert(List<BannerEntity> banners);

    i_2<Integer> update(BannerEntity banner);

    i_2<List<BannerEntity>> getAlreadyShownICDBanners();

    i_2<BannerEntity> getLastBannerViewed();

    s_2<Integer> countBanners();

    i_2<Integer> update(List<BannerEntity> banners);

    b_2 deleteBannerFrom(String bannerFrom);
}
