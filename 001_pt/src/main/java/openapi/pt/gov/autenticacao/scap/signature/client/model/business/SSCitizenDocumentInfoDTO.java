package openapi.pt.gov.autenticacao.scap.signature.client.model.business;

import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * The identity document of the citizen (citizenDocumentInfo). Nothing in the project reads or fills its properties, so it declares none and its
 * check asks only that the object be there.
 */
public class SSCitizenDocumentInfoDTO {

    /**
     * @throws IllegalArgumentException when the object is missing
     */
    public static void validateJsonObject(JsonObject jsonObj) throws IOException {
        if (jsonObj == null) {
            throw new IllegalArgumentException("The SSCitizenDocumentInfoDTO object is not found in the JSON string");
        }
    }
}
