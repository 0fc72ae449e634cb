package org.tempuri;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * The SCMD service (signature with the mobile digital key), port BasicHttpBinding_SCMDService of
 * SCMDService_Service: the certificate of a user, the signing of a hash with the user's id and PIN
 * (which sends the user a one-time code and opens a process), and the validation of that code
 * (which gives the signature). The application id, the user id, the PIN and the code travel
 * encrypted with the service's public key (RSA, PKCS#1 v1.5, base 64). Refusals come as SOAP faults.
 */
@WebService(name = "SCMDService", targetNamespace = "http://tempuri.org/")
public interface SCMDService {

    /**
     * @return the user's signing certificate chain, PEM, the user's certificate first
     */
    @WebMethod(operationName = "GetCertificate", action = "http://tempuri.org/SCMDService/GetCertificate")
    @WebResult(name = "GetCertificateResult", targetNamespace = "http://tempuri.org/")
    public String getCertificate(
        @WebParam(name = "applicationId", targetNamespace = "http://tempuri.org/") String applicationId,
        @WebParam(name = "userId", targetNamespace = "http://tempuri.org/") String userId);

    /**
     * @param hash the DigestInfo (algorithm and digest) to sign with the user's key
     * @return the id of the signing process that the one-time code sent to the user confirms
     */
    @WebMethod(operationName = "SCMDSign", action = "http://tempuri.org/SCMDService/SCMDSign")
    @WebResult(name = "SCMDSignResult", targetNamespace = "http://tempuri.org/")
    public String scmdSign(
        @WebParam(name = "applicationId", targetNamespace = "http://tempuri.org/") String applicationId,
        @WebParam(name = "userId", targetNamespace = "http://tempuri.org/") String userId,
        @WebParam(name = "pin", targetNamespace = "http://tempuri.org/") String pin,
        @WebParam(name = "hash", targetNamespace = "http://tempuri.org/") byte[] hash);

    /**
     * @return the PKCS#1 signature of the process's hash with the user's key
     */
    @WebMethod(operationName = "ValidateOtp", action = "http://tempuri.org/SCMDService/ValidateOtp")
    @WebResult(name = "ValidateOtpResult", targetNamespace = "http://tempuri.org/")
    public byte[] validateOtp(
        @WebParam(name = "applicationId", targetNamespace = "http://tempuri.org/") String applicationId,
        @WebParam(name = "processId", targetNamespace = "http://tempuri.org/") String processId,
        @WebParam(name = "code", targetNamespace = "http://tempuri.org/") String code);
}
