package it.tim.mytim.features.sca_payment_flow.network;

import io.reactivex.Single;

import it.tim.mytim.features.sca_payment_flow.network.models.request.PaymentAuthRequestModel;
import it.tim.mytim.features.sca_payment_flow.network.models.response.PaymentAuthResponseModel;
import it.tim.mytim.features.topupsim.network.models.request.AuthBrwRequestModel;
import it.tim.mytim.features.topupsim.network.models.request.InitBrwRequestModel;
import it.tim.mytim.features.topupsim.network.models.response.AuthBrwResponseModel;
import it.tim.mytim.features.topupsim.network.models.response.InitBrwResponseModel;
import it.tim.mytim.features.topupsim.network.models.response.VerifyBrwResponseModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Payment gateway calls of the strong-authentication flow (3-D Secure browser steps and the
 * payment authorization), each signed with the headers NetsHeadersUtil builds.
 */
public interface SCAFlowAPI {

    @POST("3ds/init/brw")
    Single<InitBrwResponseModel> initBrw(@Header("Host") String host, @Header("Date") String date,
                                         @Header("Digest") String digest, @Header("Authorization") String authorization,
                                         @Header("Salt") String salt, @Header("Info") String info,
                                         @Header("Algorithm") String algorithm, @Body InitBrwRequestModel requestModel);

    @POST("3ds/auth/brw")
    Single<AuthBrwResponseModel> authBrw(@Header("Host") String host, @Header("Date") String date,
                                         @Header("Digest") String digest, @Header("Authorization") String authorization,
                                         @Header("Salt") String salt, @Header("Info") String info,
                                         @Header("Algorithm") String algorithm, @Body AuthBrwRequestModel requestModel);

    @GET("3ds/verify/brw")
    Single<VerifyBrwResponseModel> verifyBrw(@Header("Host") String host, @Header("Date") String date,
                                             @Header("Authorization") String authorization, @Header("Salt") String salt,
                                             @Header("Algorithm") String algorithm, @Header("Info") String info,
                                             @Query("merId") String merId, @Query("txId") String txId);

    @POST("pgw/payment/auth")
    Single<PaymentAuthResponseModel> paymentAuth(@Header("Host") String host, @Header("Date") String date,
                                                 @Header("Digest") String digest, @Header("Authorization") String authorization,
                                                 @Header("Salt") String salt, @Header("Info") String info,
                                                 @Header("Algorithm") String algorithm, @Body PaymentAuthRequestModel requestModel);
}
