package app.docinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import docmetadata.DocumentVersion;

import nl.galtatia.mrtd.model.DocumentMetadata;
import nl.galtatia.mrtd.model.NFCChipSupport;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the document metadata says about a document's chip: its support code and its access control bits. */
@RunWith(RobolectricTestRunner.class)
public class DocumentMetadataRepositoryTest {

    private static DocumentInfo2 document(int chipSupport, byte accessControlBits) {
        DocumentVersion version = new DocumentVersion(new DERSequence(new DERTaggedObject[]{
                new DERTaggedObject(false, 4, new ASN1Integer(chipSupport)),
                new DERTaggedObject(false, 13, new DEROctetString(new byte[]{0, accessControlBits}))}));
        return new DocumentInfo2(DocumentMetadata.Source.CLIENT, 0L, version);
    }

    @Test
    public void chipSupportCodesMapToTheirVerdicts() {
        assertEquals(NFCChipSupport.SUPPORTED, DocumentMetadataRepository.chipSupportOf(document(1, (byte) 0)));
        assertEquals(NFCChipSupport.UNSUPPORTED, DocumentMetadataRepository.chipSupportOf(document(2, (byte) 0)));
        assertEquals(NFCChipSupport.NO_NFC_CHIP, DocumentMetadataRepository.chipSupportOf(document(3, (byte) 0)));
        assertEquals(NFCChipSupport.UNKNOWN, DocumentMetadataRepository.chipSupportOf(document(4, (byte) 0)));
        assertNull(DocumentMetadataRepository.chipSupportOf(null));
    }

    @Test
    public void accessControlBitsNameBacAndPace() {
        // Mechanism 1 (BAC) is 0x20, 2 (PACE) 0x10, 3 (PACE-CAN) 0x08.
        DocumentVersion paceOnly = document(1, (byte) 0x18).metadata;
        assertFalse(paceOnly.supportsAccessControl(1));
        assertTrue(paceOnly.supportsAccessControl(2));
        assertTrue(paceOnly.supportsAccessControl(3));
    }

    @Test
    public void issuingCountryIsUpperCasedAndCheckedAsAlpha3() {
        assertEquals("NLD", DocumentMetadataRepository.normalizeIssuingCountry("nld"));
        assertEquals("ZZZ", DocumentMetadataRepository.normalizeIssuingCountry("zzz"));
        assertEquals("NL", DocumentMetadataRepository.normalizeIssuingCountry("nl"));
        assertNull(DocumentMetadataRepository.normalizeIssuingCountry(null));
    }
}
