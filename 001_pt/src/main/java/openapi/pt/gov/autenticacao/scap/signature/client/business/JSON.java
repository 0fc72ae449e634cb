package openapi.pt.gov.autenticacao.scap.signature.client.business;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import openapi.pt.gov.autenticacao.scap.signature.client.model.business.SSAttributeProviderSignatureInfoDTO;
import openapi.pt.gov.autenticacao.scap.signature.client.model.business.SSAuthorizationHashInfoDTO;
import openapi.pt.gov.autenticacao.scap.signature.client.model.business.SSAuthorizationRequestDTO;
import openapi.pt.gov.autenticacao.scap.signature.client.model.business.SSCitizenInfoDTO;

/**
 * The Gson of the SCAP signature client: the models' type adapter factories are registered on it,
 * so reading a model through it checks the JSON against the model first.
 */
public class JSON {

    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new SSAttributeProviderSignatureInfoDTO.CustomTypeAdapterFactory())
            .registerTypeAdapterFactory(new SSAuthorizationHashInfoDTO.CustomTypeAdapterFactory())
            .registerTypeAdapterFactory(new SSAuthorizationRequestDTO.CustomTypeAdapterFactory())
            .registerTypeAdapterFactory(new SSCitizenInfoDTO.CustomTypeAdapterFactory())
            .create();

    public static Gson getGson() {
        return gson;
    }
}
