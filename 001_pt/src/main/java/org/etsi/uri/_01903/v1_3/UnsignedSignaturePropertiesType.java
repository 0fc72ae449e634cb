/*
 * Binds an element of unsigned signature properties to eight JAXB fields, each read and written
 * through a plain getter and setter that neither checks nor copies its value. JAXB fills the
 * fields directly on unmarshal and reads them on marshal, so the accessors serve application code
 * only. Setters may be called in any order, since propOrder, not call order, decides where each
 * element lands.
 */
package org.etsi.uri._01903.v1_3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes output order: counter-signature, signature timestamp, certificate and revocation
 * references, the timestamp after them, certificate and revocation values, and archive timestamp
 * last. Reordering this list changes the emitted XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnsignedSignaturePropertiesType", propOrder = {
    "counterSignature",
    "signatureTimeStamp",
    "completeCertificateRefs",
    "completeRevocationRefs",
    "sigAndRefsTimeStamp",
    "certificateValues",
    "revocationValues",
    "archiveTimeStamp"
})
public class UnsignedSignaturePropertiesType {

    // The only optional child. Every other field is marked required, though nothing in this class
    // checks them for null.
    @XmlElement(name = "CounterSignature")
    protected CounterSignatureType counterSignature;
    // No namespace is given, so the element name takes the default namespace that JAXB resolves
    // for this type.
    @XmlElement(name = "SignatureTimeStamp", required = true)
    protected SignatureTimeStampType signatureTimeStamp;
    @XmlElement(name = "CompleteCertificateRefs", required = true)
    protected CompleteCertificateRefsType completeCertificateRefs;
    @XmlElement(name = "CompleteRevocationRefs", required = true)
    protected CompleteRevocationRefsType completeRevocationRefs;
    @XmlElement(name = "SigAndRefsTimeStamp", required = true)
    protected SigAndRefsTimeStampType sigAndRefsTimeStamp;
    @XmlElement(name = "CertificateValues", required = true)
    protected CertificateValuesType certificateValues;
    @XmlElement(name = "RevocationValues", required = true)
    protected RevocationValuesType revocationValues;
    @XmlElement(name = "ArchiveTimeStamp", required = true)
    protected ArchiveTimeStampType archiveTimeStamp;

    // All fields start null, and each required one must be set before marshalling for its element
    // to appear.
    public UnsignedSignaturePropertiesType() {
        //default constructor
    }

    // Null when the optional element was absent from the unmarshalled input or was never set.
    public CounterSignatureType getCounterSignature() {
        return counterSignature;
    }

    // Passing null drops CounterSignature from the next marshal.
    public void setCounterSignature(CounterSignatureType value) {
        this.counterSignature = value;
    }

    // Returns the held object itself, so edits to it, such as new timestamp bytes, change what
    // this object will marshal.
    public SignatureTimeStampType getSignatureTimeStamp() {
        return signatureTimeStamp;
    }

    // Keeps the caller's reference, so later edits to that SignatureTimeStampType reach this
    // object too.
    public void setSignatureTimeStamp(SignatureTimeStampType value) {
        this.signatureTimeStamp = value;
    }

    public CompleteCertificateRefsType getCompleteCertificateRefs() {
        return completeCertificateRefs;
    }

    public void setCompleteCertificateRefs(CompleteCertificateRefsType value) {
        this.completeCertificateRefs = value;
    }

    public CompleteRevocationRefsType getCompleteRevocationRefs() {
        return completeRevocationRefs;
    }

    public void setCompleteRevocationRefs(CompleteRevocationRefsType value) {
        this.completeRevocationRefs = value;
    }

    public SigAndRefsTimeStampType getSigAndRefsTimeStamp() {
        return sigAndRefsTimeStamp;
    }

    // Setting this does not reorder anything; the element is still written after both reference
    // lists.
    public void setSigAndRefsTimeStamp(SigAndRefsTimeStampType value) {
        this.sigAndRefsTimeStamp = value;
    }

    public CertificateValuesType getCertificateValues() {
        return certificateValues;
    }

    public void setCertificateValues(CertificateValuesType value) {
        this.certificateValues = value;
    }

    public RevocationValuesType getRevocationValues() {
        return revocationValues;
    }

    // Assigning null here is accepted even though RevocationValues is marked required; the element
    // is then left out.
    public void setRevocationValues(RevocationValuesType value) {
        this.revocationValues = value;
    }

    public ArchiveTimeStampType getArchiveTimeStamp() {
        return archiveTimeStamp;
    }

    // Archive timestamp is written last whatever order the setters ran in.
    public void setArchiveTimeStamp(ArchiveTimeStampType value) {
        this.archiveTimeStamp = value;
    }

}
