/*
 * Carries the settings for one participant's step in a signing flow: their email, whether they
 * sign or validate, whether they must read or sign, how and where a visible signature appears on a
 * page, and which notifications apply. It is a plain mutable bean with no validation, so every
 * value is whatever the last setter stored, or its initial value.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.objects;

import java.math.BigDecimal;

public class SignatureStep {
	
	/**
	 * No initializer, so visibility is null until set, whereas the Boolean flags below start as
	 * false.
	 */
	private Boolean     signatureVisible;
	/**
	 * Defaults to false, but the setter accepts null, so callers that unbox the getter's result
	 * must allow for null.
	 */
	private Boolean     mustRead                 = false;
	private Boolean     mustSign                 = false;
	private String 		signatureReason;
	private String 		signatureLocation;
	private String      signatureContact;
	private String 		signatureOrientation;
	/**
	 * Position, size and orientation have no defaults and no range checks; width and height use
	 * BigDecimal while positions use Integer.
	 */
	private Integer     signaturePositionVertical;
	private Integer     signaturePositionHorizontal;
	private BigDecimal  signatureWidth;
	private BigDecimal  signatureHeight;
	private String      email;
	/**
	 * Holds SIGNER or VALIDATOR, or null when unset or when taken from an unknown code via
	 * SignatureActionType.fromDB.
	 */
	private SignatureActionType Action;
	/**
	 * Free-form string that this class neither parses nor checks.
	 */
	private String      types;
	/**
	 * Notification flags for a pending action and for a completed one, both off until set.
	 */
	private Boolean     notify_pending_action    = false;
	private Boolean     notify_action_executed   = false;
	private Boolean     signature_position_edit  = false; 
	/**
	 * Page number has no default and is not checked here against the document's page count.
	 */
	private Integer		page;
	

	public SignatureActionType getAction() {
		return Action;
	}

	public void setAction(SignatureActionType action) {
		Action = action;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Boolean getMustRead() {
		return mustRead;
	}

	public void setMustRead(Boolean mustRead) {
		this.mustRead = mustRead;
	}

	public Boolean getMustSign() {
		return mustSign;
	}

	public void setMustSign(Boolean mustSign) {
		this.mustSign = mustSign;
	}

	public Boolean getNotify_action_executed() {
		return notify_action_executed;
	}

	public void setNotify_action_executed(Boolean notify_action_executed) {
		this.notify_action_executed = notify_action_executed;
	}

	public Boolean getNotify_pending_action() {
		return notify_pending_action;
	}

	public void setNotify_pending_action(Boolean notify_pending_action) {
		this.notify_pending_action = notify_pending_action;
	}

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public String getSignatureContact() {
		return signatureContact;
	}

	public void setSignatureContact(String signatureContact) {
		this.signatureContact = signatureContact;
	}

	public BigDecimal getSignatureHeight() {
		return signatureHeight;
	}

	public void setSignatureHeight(BigDecimal signatureHeight) {
		this.signatureHeight = signatureHeight;
	}

	public String getSignatureLocation() {
		return signatureLocation;
	}

	public void setSignatureLocation(String signatureLocation) {
		this.signatureLocation = signatureLocation;
	}

	public String getSignatureOrientation() {
		return signatureOrientation;
	}

	public void setSignatureOrientation(String signatureOrientation) {
		this.signatureOrientation = signatureOrientation;
	}

	public Integer getSignaturePositionHorizontal() {
		return signaturePositionHorizontal;
	}

	public void setSignaturePositionHorizontal(Integer signaturePositionHorizontal) {
		this.signaturePositionHorizontal = signaturePositionHorizontal;
	}

	public Integer getSignaturePositionVertical() {
		return signaturePositionVertical;
	}

	public void setSignaturePositionVertical(Integer signaturePositionVertical) {
		this.signaturePositionVertical = signaturePositionVertical;
	}

	public String getSignatureReason() {
		return signatureReason;
	}

	public void setSignatureReason(String signatureReason) {
		this.signatureReason = signatureReason;
	}

	public Boolean getSignatureVisible() {
		return signatureVisible;
	}

	public void setSignatureVisible(Boolean signatureVisible) {
		this.signatureVisible = signatureVisible;
	}

	public BigDecimal getSignatureWidth() {
		return signatureWidth;
	}

	public void setSignatureWidth(BigDecimal signatureWidth) {
		this.signatureWidth = signatureWidth;
	}

	public Boolean getSignature_position_edit() {
		return signature_position_edit;
	}

	public void setSignature_position_edit(Boolean signature_position_edit) {
		this.signature_position_edit = signature_position_edit;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

}
