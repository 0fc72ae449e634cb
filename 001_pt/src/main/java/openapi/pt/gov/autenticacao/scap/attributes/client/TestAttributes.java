/*
 * Runnable program that calls the attribute provider search two ways. First it sends a raw HTTP
 * GET with a Basic Authorization header and parses the UTF-8 JSON reply with Jackson into
 * SearchAttributeProviderExternalResponseDTO. Then it makes the same search through the generated
 * AttributeServiceRequestControllerApi, configured with a base path, username and password. Next
 * it builds a citizen attributes request object with a new random process id, client name and
 * credential id, plus document info with country PT and type BI. Any exception from these steps is
 * caught and its stack trace printed.
 */
package openapi.pt.gov.autenticacao.scap.attributes.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.UUID;

import openapi.pt.gov.autenticacao.scap.attributes.client.api.business.AttributeServiceRequestControllerApi;
import openapi.pt.gov.autenticacao.scap.attributes.client.model.business.CitizenAttributesExternalRequestDTO;
import openapi.pt.gov.autenticacao.scap.attributes.client.model.business.CitizenDocumentInfoDTO;
import openapi.pt.gov.autenticacao.scap.attributes.client.model.business.CitizenInfoDTO;
import openapi.pt.gov.autenticacao.scap.attributes.client.model.business.SearchAttributeProviderExternalResponseDTO;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

public class TestAttributes {

  public static void main(String[] args) throws  Exception {

    try {

      String basePath = "https://preprod.scap.autenticacao.gov.pt";

      // Here the processId query parameter is a fixed value, while the client-API call below uses
      // a new random UUID each run.
      String url = basePath + "/SCAPAttributeService/searchAttributeProviderInstitutionsRequest?processId=7faad8d2-7de8-4fc9-a5a5-1a3595De3222";
      CloseableHttpClient httpClient = HttpClientBuilder.create().build();
      HttpGet get = new HttpGet(url);

      get.addHeader("Authorization", "Basic <BASIC_AUTH_CREDENTIALS>");

      // execute blocks until the response arrives.
      HttpResponse response = httpClient.execute(get);
      HttpEntity entity = response.getEntity();
      // The body is read fully into a String before the client is closed, because closing first
      // would release the connection the body is read from.
      String responseString = EntityUtils.toString(entity, "UTF-8");
      httpClient.close();

      ObjectMapper om = new ObjectMapper();

      // readValue throws if the body is not JSON that fits the DTO, for example an error reply.
      // That exception ends up in the catch below.
      SearchAttributeProviderExternalResponseDTO searchAttributeProviderExternalResponseDTO = om.readValue(responseString, SearchAttributeProviderExternalResponseDTO.class);

      searchAttributeProviderExternalResponseDTO.getProcessId();


      AttributeServiceRequestControllerApi api = new AttributeServiceRequestControllerApi();
      // The generated client is pointed at the same base path that the raw GET used.
      api.getApiClient().setBasePath("https://preprod.scap.autenticacao.gov.pt");
      api.getApiClient().setUsername("<CLIENT_NAME>");
      api.getApiClient().setPassword("<CLIENT_PASSWORD>");

      // randomUUID returns a fresh 36-character id each run, in five hex groups of 8-4-4-4-12.
      String processId1 = UUID.randomUUID().toString();
      SearchAttributeProviderExternalResponseDTO searchAttributeProviderExternalResponseDTO1 = api.searchAttributeProviderInstitutionsRequest(processId1);

      searchAttributeProviderExternalResponseDTO1.getProcessId();

      CitizenAttributesExternalRequestDTO citizenAttributesExternalRequestDTO = new CitizenAttributesExternalRequestDTO();

      // A second random id, separate from processId1, used as the attribute request's process id.
      String processidForAttributeCall = UUID.randomUUID().toString();

      citizenAttributesExternalRequestDTO.setProcessId(processidForAttributeCall);
      citizenAttributesExternalRequestDTO.setClientName("<CLIENT_NAME>");
      citizenAttributesExternalRequestDTO.setCredentialId("<CREDENTIAL_ID>");


      CitizenInfoDTO citizenInfoDTO = new CitizenInfoDTO();

      CitizenDocumentInfoDTO citizenDocumentInfoDTO = new CitizenDocumentInfoDTO();

      citizenDocumentInfoDTO.setCountry("PT");
      citizenDocumentInfoDTO.setType("BI");
      // The document info is nested inside the citizen info object.
      citizenInfoDTO.setCitizenDocumentInfo(citizenDocumentInfoDTO);

    }catch (Exception e){
      e.printStackTrace();
    }

  }

}
