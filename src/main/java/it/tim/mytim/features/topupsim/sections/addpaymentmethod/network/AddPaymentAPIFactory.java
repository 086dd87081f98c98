/*
 * Builds the SCAFlowAPI Retrofit interface from the client that RetrofitClient returns for the
 * given stream.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod.network;

import it.tim.mytim.features.sca_payment_flow.network.SCAFlowAPI;
import it.tim.mytim.network.http.RetrofitClient;

import java.io.InputStream;

/**
 * Factory per ottenere l'istanza dell'interfaccia SCAFlowAPI (Retrofit)
 */
public class AddPaymentAPIFactory
{
	public static SCAFlowAPI createApi(InputStream inputStream)
	{
		return RetrofitClient.getInstance(inputStream).retrofit.create(SCAFlowAPI.class);
	}
}
