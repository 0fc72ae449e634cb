/*
 * Prepares a PDF for an RSA signature made outside this process, then embeds that signature.
 * createHashSignature opens the document with iText in append mode, picks the page and grid cell
 * for the field, reserves space for the signed value and passes the byte-range stream to the
 * subclass's createHash. The caller signs that hash elsewhere and hands the result to
 * finalizeSignature. Both phases share signatureAppearance and signPDFOutputStream, so
 * finalizeSignature must run on the same instance after createHashSignature or
 * createEmptySignature. Page, position, reason, location and visibility come from fields set
 * through the setters beforehand.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfPKCS7;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfSignatureAppearance;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.Calendar;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.jetbrains.annotations.NotNull;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.CMDSignatureConfiguration;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryException;

public abstract class AbstractSignatureBuilder {

  /**
   * Receives the signed PDF. createEmptySignature replaces it with a new stream on each call, and
   * finalizeSignature returns it once the stamper has written to it.
   */
  protected ByteArrayOutputStream signPDFOutputStream;
  /**
   * Null until createEmptySignature runs; finalizeSignature reads the signer and closes the
   * document through this same object.
   */
  protected PdfSignatureAppearance signatureAppearance = null;

  protected static final int DIGITAL_SIGNATURE_256_SIZE = 256;
  protected static final int DIGITAL_SIGNATURE_384_SIZE = 384;

  /**
   * Explicit field rectangle in PDF points, measured from the lower left corner.
   * calculatePagePositionCoordinates keeps these four values only when no position number applies
   * and overwrites them otherwise.
   */
  private Float lowerLeftXAux;
  private Float lowerLeftYAux;
  private Float upperRightXAux;
  private Float upperRightYAux;
  protected Integer signatureHorizontalPosition;
  protected Long signaturePage;
  protected Integer signaturePosition;
  protected Integer signatureVerticalPosition;
  protected Boolean visibleInLastPage;
  protected String contact;
  protected String location;
  protected String reason;
  protected boolean signatureVisible;


  /**
   * Digests the byte-range stream returned by createEmptySignature; createHashSignature returns
   * its result unchanged.
   */
  protected abstract byte[] createHash(InputStream data) throws NoSuchAlgorithmException, IOException;

  /**
   * Calculate the signature position coordinates.
   * The page is split into a grid (3 columns by 5 rows in portrait, 5 columns by 3 rows in landscape) and the
   * position number selects a cell, counted from the top left.
   */
  protected void calculatePagePositionCoordinates(Rectangle signaturePagePositionRectangle) {
    // Cell 1 (top left) is the fallback only when no position is given, the horizontal/vertical
    // pair is incomplete, and the four explicit coordinates are not all set.
    if (getSignaturePosition() == null && (getSignatureHorizontalPosition() == null || getSignatureVerticalPosition() == null) && (getLowerLeftYAux() == null || getLowerLeftXAux() == null || getUpperRightXAux() == null || getUpperRightYAux() == null)) {
      setSignaturePosition(1);
    }

    // A position number takes priority over explicit coordinates. Without one, a
    // horizontal/vertical pair is used, and explicit coordinates stay as they are.
    if (getSignaturePosition() != null || (getSignatureHorizontalPosition() != null && getSignatureVerticalPosition() != null)) {
      int pos = 0;
      Boolean portrait = isPortrait(signaturePagePositionRectangle);

      if (getSignaturePosition() != null) {
        pos = getSignaturePosition().intValue();
      } else if (getSignatureVerticalPosition() != null && getSignatureHorizontalPosition() != null) {
        // Portrait pages take the vertical number and landscape pages the horizontal one, so each
        // orientation can choose its own cell.
        if (portrait) {
          pos = getSignatureVerticalPosition().intValue();
        } else {
          pos = getSignatureHorizontalPosition().intValue();
        }
      }
      int col = 0;


      // Cells are numbered row by row from the top left. Numbers outside 1..15 keep column 0 and
      // the top row, which lands them in the top left cell.
      if (portrait) {
        if (pos == 2 || pos == 5 || pos == 8 || pos == 11 || pos == 14) {
          col = 1;
        } else if (pos == 3 || pos == 6 || pos == 9 || pos == 12 || pos == 15) {
          col = 2;
        }
      } else {
        if (pos == 2 || pos == 7 || pos == 12) {
          col = 1;
        } else if (pos == 3 || pos == 8 || pos == 13) {
          col = 2;
        } else if (pos == 4 || pos == 9 || pos == 14) {
          col = 3;
        } else if (pos == 5  || pos == 10  || pos == 15 ) {
          col = 4;
        }
      }

      // PDF y grows upward, so row 4 is the top of a five-row portrait grid and row 0 is the
      // bottom.
      int row = 4;

      if (portrait) {
        if (pos >= 4 && pos <= 6) {
          row = 3;
        } else if (pos >= 7 && pos <= 9) {
          row = 2;
        } else if (pos >= 10 && pos <= 12) {
          row = 1;
        } else if (pos >= 13 && pos <= 15) {
          row = 0;
        }

      } else {
        // Landscape has three rows; positions 1..5 stay in the top row, which is row 2.
        row = 2;
        if (pos >= 6 && pos <= 10) {
          row = 1;
        } else if (pos >= 11 && pos <= 15) {
          row = 0;
        }
      }

      Float width = null;
      Float height = null;

      if (portrait) {
        height = signaturePagePositionRectangle.getHeight() / 5;
        width = signaturePagePositionRectangle.getWidth() / 3;
      } else {
        height = signaturePagePositionRectangle.getHeight() / 3;
        width = signaturePagePositionRectangle.getWidth() / 5;
      }

      // Example, portrait 595x842 with position 5: the cell is 198.33 by 168.4, col 1 and row 3.
      // That gives a lower left corner of (198.33, 505.2) and an upper right corner of (396.67,
      // 673.6).
      lowerLeftXAux = width * col;
      lowerLeftYAux = height * row;
      upperRightXAux = (width * col) + width;
      upperRightYAux = (height * row) + height;
    }
  }

  /**
   * Calculate the signature page.
   */
  protected void calculateSignaturePage(PdfReader pdfReader) {
    // The last page overrides any page set explicitly. Otherwise an unset page becomes 1, so the
    // page is non-null after this call.
    if (getVisibleInLastPage() != null && getVisibleInLastPage().booleanValue()) {
      setSignaturePage(new Long(pdfReader.getNumberOfPages()));
    } else if (getSignaturePage() == null) {
      setSignaturePage(1L);
    }
  }

  protected InputStream createEmptySignature(String signatureText, Certificate[] certChain, byte[] documentBytes, String signatureField, int size, String imageNamePrefix,String spaceBeforeReasonAndLocation) throws IOException, DocumentRepositoryException, DocumentException {

    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

    signPDFOutputStream = new ByteArrayOutputStream();

    PdfReader pdfReader = new PdfReader(documentBytes);
    // The null temp file keeps the work in memory. The final true appends a new revision, so
    // earlier revisions and signatures are left untouched.
    PdfStamper stamper = PdfStamper.createSignature(pdfReader, signPDFOutputStream, pdfReader.getPdfVersion(), null, true);
    this.signatureAppearance = stamper.getSignatureAppearance();
    this.signatureAppearance.setAcro6Layers(true);
    Calendar cal = Calendar.getInstance();
    this.signatureAppearance.setSignDate(cal);

    // Must run before setVisibleSignature, which reads the signature page.
    calculateSignaturePage(pdfReader);

    if (getSignaturePage() != null && signatureVisible) {
      // Orientation, image variant and grid are all taken from page 1 with its rotation applied.
      Rectangle pageRect = pdfReader.getPageSizeWithRotation(1);
      Boolean portrait = isPortrait(pageRect);
      Boolean landscape = !portrait;

      if (StringUtils.isNotBlank(imageNamePrefix)) {
        // Resource name is the prefix plus the orientation, e.g. "stamp" on a portrait page loads
        // "stamp_portrait.png" from the context class loader.
        InputStream imageStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(imageNamePrefix + "_" + ((portrait.booleanValue()) ? "portrait" : "landscape") + ".png");
        byte[] imageBytes;
        try {
          imageBytes = IOUtils.toByteArray(imageStream);
        } finally {
          IOUtils.closeQuietly(imageStream);
        }
        byteArrayOutputStream.write(imageBytes, 0, imageBytes.length);

        Image image = Image.getInstance(imageBytes);
        this.signatureAppearance.setImage(image);
      }

      if (StringUtils.isNotBlank(signatureText)) {
        if (StringUtils.isNotBlank(reason)) {
          // The optional spacer prefixes each added line. For example, spacer "  " and reason
          // "Approval" append "  Reason: Approval\n". The location line gets no trailing newline.
          // These lines are added only when the text is not blank.
          signatureText += ((spaceBeforeReasonAndLocation!=null)?spaceBeforeReasonAndLocation:"") + "Reason: " + reason + "\n";
        }

        if (StringUtils.isNotBlank(location)) {
          signatureText += ((spaceBeforeReasonAndLocation!=null)?spaceBeforeReasonAndLocation:"") + "Location: " + location;
        }

        // Font size comes from the shared CMDSignatureConfiguration instance.
        Font fontBold = new Font(Font.HELVETICA, (CMDSignatureConfiguration.getInstance().getFontSize()), Font.BOLD);
        Font fontRegular = new Font(Font.HELVETICA, (CMDSignatureConfiguration.getInstance().getFontSize()), Font.NORMAL);
        this.signatureAppearance.setLayer2Text(signatureText);
        this.signatureAppearance.setLayer2Font(fontRegular);
      }

      // Sets the reason and location in the signature dictionary whether or not any appearance
      // text was given, but only on this visible path.
      if (getReason() != null) {
        this.signatureAppearance.setReason(getReason());
      }

      if (getLocation() != null) {
        this.signatureAppearance.setLocation(getLocation());
      }

      calculatePagePositionCoordinates(pageRect);
    }

    Calendar time = Calendar.getInstance();

    // Coordinates never calculated or set become 0, giving a rectangle with no area. The
    // millisecond suffix gives the field name a different value each time this runs.
    this.signatureAppearance.setVisibleSignature(new Rectangle((lowerLeftXAux == null) ? 0
        : lowerLeftXAux.floatValue(), (lowerLeftYAux == null) ? 0 : lowerLeftYAux
        .floatValue(), (upperRightXAux == null) ? 0 : upperRightXAux.floatValue(),
        (upperRightYAux == null) ? 0 : upperRightYAux.floatValue()), getSignaturePage().intValue(),
        signatureField + time.getTimeInMillis());
    // No private key is supplied because signing happens externally; the chain only feeds the
    // PKCS#7 signer built for the self-signed filter.
    this.signatureAppearance.setCrypto(null, certChain, null, PdfSignatureAppearance.SELF_SIGNED);
    // Placeholder arrays reserve room for a signed value of size bytes, and the signed bytes
    // supplied in finalizeSignature have to fit that reserved space.
    this.signatureAppearance.setExternalDigest(new byte[size], new byte[64], "RSA");
    // preClose fixes the byte ranges around the reserved contents; getRangeStream is valid only
    // after it and before close.
    this.signatureAppearance.preClose();

    InputStream data = this.signatureAppearance.getRangeStream();
    return data;
  }

  protected byte[] createHashSignature(String signatureText, Certificate[] certChain, byte[] documentBytes, String signatureField, int size, String imageNamePrefix,String spaceBeforeReasonAndLocation) throws DocumentException, IOException, DocumentRepositoryException, NoSuchAlgorithmException {
    InputStream data = createEmptySignature(signatureText, certChain, documentBytes, signatureField, size, imageNamePrefix,spaceBeforeReasonAndLocation);

    byte[] finalBytes;
    finalBytes = createHash(data);

    return finalBytes;
  }

  /**
   * Finalizes the signature procedure.
   */
  protected ByteArrayOutputStream finalizeSignature(byte[] signedHashValue) throws Exception {
    // Reuses the signer created by setCrypto during createEmptySignature, so this fails if that
    // step did not run first.
    PdfPKCS7 sig = this.signatureAppearance.getSigStandard().getSigner();
    sig.setExternalDigest(signedHashValue, null, "RSA");

    PdfDictionary dic2 = new PdfDictionary();
    // The externally signed value is written hex-encoded into the reserved Contents entry; close
    // then writes the remaining bytes into signPDFOutputStream.
    dic2.put(PdfName.CONTENTS, new PdfString(sig.getEncodedPKCS1()).setHexWriting(true));
    this.signatureAppearance.close(dic2);

    return signPDFOutputStream;
  }

  public String getContact() {
    return this.contact;
  }

  public void setContact(String contact) {
    this.contact = contact;
  }

  public String getLocation() {
    return this.location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public Float getLowerLeftXAux() {
    return this.lowerLeftXAux;
  }

  public void setLowerLeftXAux(Float lowerLeftXAux) {
    this.lowerLeftXAux = lowerLeftXAux;
  }

  public Float getLowerLeftYAux() {
    return this.lowerLeftYAux;
  }

  public void setLowerLeftYAux(Float lowerLeftYAux) {
    this.lowerLeftYAux = lowerLeftYAux;
  }

  public String getReason() {
    return this.reason;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  public Integer getSignatureHorizontalPosition() {
    return this.signatureHorizontalPosition;
  }

  public void setSignatureHorizontalPosition(Integer signatureHorizontalPosition) {
    this.signatureHorizontalPosition = signatureHorizontalPosition;
  }

  public Long getSignaturePage() {
    return this.signaturePage;
  }

  public void setSignaturePage(Long signaturePage) {
    this.signaturePage = signaturePage;
  }

  public Integer getSignaturePosition() {
    return this.signaturePosition;
  }

  public void setSignaturePosition(Integer signaturePosition) {
    this.signaturePosition = signaturePosition;
  }

  public Integer getSignatureVerticalPosition() {
    return this.signatureVerticalPosition;
  }

  public void setSignatureVerticalPosition(Integer signatureVerticalPosition) {
    this.signatureVerticalPosition = signatureVerticalPosition;
  }

  public Float getUpperRightXAux() {
    return this.upperRightXAux;
  }

  public void setUpperRightXAux(Float upperRightXAux) {
    this.upperRightXAux = upperRightXAux;
  }

  public Float getUpperRightYAux() {
    return this.upperRightYAux;
  }

  public void setUpperRightYAux(Float upperRightYAux) {
    this.upperRightYAux = upperRightYAux;
  }

  public Boolean getVisibleInLastPage() {
    return this.visibleInLastPage;
  }

  public void setVisibleInLastPage(Boolean visibleInLastPage) {
    this.visibleInLastPage = visibleInLastPage;
  }

  @NotNull
  protected Boolean isPortrait(Rectangle signaturePagePositionRectangle) {
    // Strict comparison, so a square page counts as landscape.
    Boolean portrait = (signaturePagePositionRectangle.getWidth() < signaturePagePositionRectangle.getHeight());
    return portrait;
  }

  /**
   * When false, createEmptySignature skips the image, text, reason, location and grid steps.
   */
  public boolean isSignatureVisible() {
    return signatureVisible;
  }

  public void setSignatureVisible(boolean signatureVisible) {
    this.signatureVisible = signatureVisible;
  }
}
