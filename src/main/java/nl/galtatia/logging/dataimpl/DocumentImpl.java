/*
 * Holds the result of reading one document as a mutable bean: flags for tag detection,
 * specification conformance, signature validity and PACE and EAC presence, the DG1 to DG7, DG11,
 * DG12, DG14, DG15 and EFSOD objects, a data group presence record and an NFC read time. Callers
 * fill it through setters or the chaining with* methods, and both change this same instance. The
 * timestamp comes from AbstractTimeStamped. equals, hashCode and toString cover every stored field
 * plus the timestamp, so a new field must be added to all three to keep equal objects hashing
 * alike.
 */
package nl.galtatia.logging.dataimpl;

import nl.galtatia.logging.data.DataGroupPresence;
import nl.galtatia.logging.data.Document;
import nl.galtatia.logging.data.datagroups.DG1;
import nl.galtatia.logging.data.datagroups.DG11;
import nl.galtatia.logging.data.datagroups.DG12;
import nl.galtatia.logging.data.datagroups.DG14;
import nl.galtatia.logging.data.datagroups.DG15;
import nl.galtatia.logging.data.datagroups.DG2;
import nl.galtatia.logging.data.datagroups.DG3;
import nl.galtatia.logging.data.datagroups.DG4;
import nl.galtatia.logging.data.datagroups.DG5;
import nl.galtatia.logging.data.datagroups.DG6;
import nl.galtatia.logging.data.datagroups.DG7;
import nl.galtatia.logging.data.datagroups.EFSOD;
import nl.galtatia.logging.dataimpl.typewrappers.LongWrapper;

public final class DocumentImpl extends AbstractTimeStamped<Document> implements Document {
	/**
	 * Like every boolean flag here this starts false, so a fresh instance reports no tag, no PACE
	 * and no EAC until a setter says otherwise.
	 */
	private boolean tagFound;

	private boolean outOfSpec;

	private String outOfSpecMessage;

	private boolean docSignatureValid;

	/**
	 * The data group references start null and stay null unless set. equals treats null as equal
	 * only to null, and hashCode adds 0 for it.
	 */
	private DG1 dg1;

	private DG2 dg2;

	private DG7 dg7;

	private DG11 dg11;

	private DG12 dg12;

	private DG14 dg14;

	private DG15 dg15;

	private EFSOD efsod;

	private boolean pacePresent;

	private String paceKind;

	private boolean eacPresent;

	private String eacCa;

	private String eacTa;

	private DG3 dg3;

	private DG4 dg4;

	private DG5 dg5;

	private DG6 dg6;

	private DataGroupPresence dataGroupPresence;

	/**
	 * Nullable boxed read time. It is the last field that equals compares and the last term that
	 * hashCode adds.
	 */
	private LongWrapper nfcReadTime;
	
	public DocumentImpl() {
		// Passes the Document interface token to AbstractTimeStamped, which supplies the
		// getTimestamp() value used by equals, hashCode and toString.
		super(Document.class);
	}

	@Override
	public boolean isTagFound() {
		return tagFound;
	}

	@Override
	public void setTagFound(boolean value) {
		this.tagFound = value;
	}

	@Override
	public boolean isOutOfSpec() {
		return outOfSpec;
	}

	@Override
	public void setOutOfSpec(boolean value) {
		this.outOfSpec = value;
	}

	@Override
	public String getOutOfSpecMessage() {
		return outOfSpecMessage;
	}

	@Override
	public void setOutOfSpecMessage(String value) {
		this.outOfSpecMessage = value;
	}

	@Override
	public boolean isDocSignatureValid() {
		return docSignatureValid;
	}

	@Override
	public void setDocSignatureValid(boolean value) {
		this.docSignatureValid = value;
	}

	@Override
	public DG1 getDg1() {
		return dg1;
	}

	@Override
	public void setDg1(DG1 value) {
		this.dg1 = value;
	}

	@Override
	public DG2 getDg2() {
		return dg2;
	}

	@Override
	public void setDg2(DG2 value) {
		this.dg2 = value;
	}

	@Override
	public DG7 getDg7() {
		return dg7;
	}

	@Override
	public void setDg7(DG7 value) {
		this.dg7 = value;
	}

	@Override
	public DG11 getDg11() {
		return dg11;
	}

	@Override
	public void setDg11(DG11 value) {
		this.dg11 = value;
	}

	@Override
	public DG12 getDg12() {
		return dg12;
	}

	@Override
	public void setDg12(DG12 value) {
		this.dg12 = value;
	}

	@Override
	public DG14 getDg14() {
		return dg14;
	}

	@Override
	public void setDg14(DG14 value) {
		this.dg14 = value;
	}

	@Override
	public DG15 getDg15() {
		return dg15;
	}

	@Override
	public void setDg15(DG15 value) {
		this.dg15 = value;
	}

	@Override
	public EFSOD getEfsod() {
		return efsod;
	}

	@Override
	public void setEfsod(EFSOD value) {
		this.efsod = value;
	}

	@Override
	public boolean isPacePresent() {
		return pacePresent;
	}

	@Override
	public void setPacePresent(boolean value) {
		this.pacePresent = value;
	}

	@Override
	public String getPaceKind() {
		return paceKind;
	}

	@Override
	public void setPaceKind(String value) {
		this.paceKind = value;
	}

	@Override
	public boolean isEacPresent() {
		return eacPresent;
	}

	@Override
	public void setEacPresent(boolean value) {
		this.eacPresent = value;
	}

	@Override
	public String getEacCa() {
		return eacCa;
	}

	@Override
	public void setEacCa(String value) {
		this.eacCa = value;
	}

	@Override
	public String getEacTa() {
		return eacTa;
	}

	@Override
	public void setEacTa(String value) {
		this.eacTa = value;
	}

	/**
	 * Each with* method calls its setter and returns this same object rather than a copy. A chain
	 * such as new DocumentImpl().withTagFound(true).withDg1(d) therefore changes one instance, and
	 * any holder of that reference sees the change.
	 */
	@Override
	public Document withTagFound(boolean value) {
		setTagFound(value);
		return this;
	}

	@Override
	public Document withOutOfSpec(boolean value) {
		setOutOfSpec(value);
		return this;
	}

	@Override
	public Document withOutOfSpecMessage(String value) {
		setOutOfSpecMessage(value);
		return this;
	}

	@Override
	public Document withDocSignatureValid(boolean value) {
		setDocSignatureValid(value);
		return this;
	}

	@Override
	public Document withPacePresent(boolean value) {
		setPacePresent(value);
		return this;
	}

	@Override
	public Document withPaceKind(String value) {
		setPaceKind(value);
		return this;
	}

	@Override
	public Document withEacPresent(boolean value) {
		setEacPresent(value);
		return this;
	}

	@Override
	public Document withEacCa(String value) {
		setEacCa(value);
		return this;
	}

	@Override
	public Document withEacTa(String value) {
		setEacTa(value);
		return this;
	}

	@Override
	public Document withDg1(DG1 value) {
		setDg1(value);
		return this;
	}

	@Override
	public Document withDg2(DG2 value) {
		setDg2(value);
		return this;
	}

	@Override
	public Document withDg7(DG7 value) {
		setDg7(value);
		return this;
	}

	@Override
	public Document withDg11(DG11 value) {
		setDg11(value);
		return this;
	}

	@Override
	public Document withDg12(DG12 value) {
		setDg12(value);
		return this;
	}

	@Override
	public Document withDg14(DG14 value) {
		setDg14(value);
		return this;
	}

	@Override
	public Document withDg15(DG15 value) {
		setDg15(value);
		return this;
	}

	@Override
	public Document withEfsod(EFSOD value) {
		setEfsod(value);
		return this;
	}

	/**
	 * DG3 to DG6 follow the same getter, setter and with* pattern as the groups above, and they
	 * take part in equals and hashCode in the same null-safe way.
	 */
	@Override
	public DG3 getDg3() {
		return dg3;
	}

	@Override
	public void setDg3(DG3 value) {
		this.dg3 = value;
	}

	@Override
	public Document withDg3(DG3 value) {
		setDg3(value);
		return this;
	}

	@Override
	public DG4 getDg4() {
		return dg4;
	}

	@Override
	public void setDg4(DG4 value) {
		this.dg4 = value;
	}

	@Override
	public Document withDg4(DG4 value) {
		setDg4(value);
		return this;
	}

	@Override
	public DG5 getDg5() {
		return dg5;
	}

	@Override
	public void setDg5(DG5 value) {
		this.dg5 = value;
	}

	@Override
	public Document withDg5(DG5 value) {
		setDg5(value);
		return this;
	}

	@Override
	public DG6 getDg6() {
		return dg6;
	}

	@Override
	public void setDg6(DG6 value) {
		this.dg6 = value;
	}

	@Override
	public Document withDg6(DG6 value) {
		setDg6(value);
		return this;
	}

	/**
	 * The presence record is compared and hashed first among the fields, right after the
	 * timestamp.
	 */
	@Override
	public DataGroupPresence getDataGroupPresence() {
		return dataGroupPresence;
	}

	@Override
	public void setDataGroupPresence(DataGroupPresence value) {
		this.dataGroupPresence = value;
	}

	@Override
	public Document withDataGroupPresence(DataGroupPresence value) {
		setDataGroupPresence(value);
		return this;
	}

	/**
	 * The accessors spell NFCReadTime in capitals while the field is nfcReadTime. toString labels
	 * the value NFCReadTime.
	 */
	@Override
	public LongWrapper getNFCReadTime() {
		return nfcReadTime;
	}

	@Override
	public void setNFCReadTime(LongWrapper value) {
		this.nfcReadTime = value;
	}

	@Override
	public Document withNFCReadTime(LongWrapper value) {
		setNFCReadTime(value);
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		// same starts true and is cleared only on a mismatch. Most reference field mismatches
		// return false at once instead, which gives the same result.
		boolean same = true;
		if (this != obj) {
			if (obj == null) {
				same = false;
			} else if (getClass() != obj.getClass()) {
				same = false;
			} else {
				DocumentImpl other = (DocumentImpl) obj;
				// The timestamp is compared first, so two documents with identical contents but
				// different timestamps are unequal.
				if (getTimestamp() != other.getTimestamp()) {
					same = false;
				} else {
					// Every reference field uses this null-safe pattern: null matches only null,
					// and otherwise the field's own equals decides.
					if (dataGroupPresence == null) {
						if (other.dataGroupPresence != null) {
							return false;
						}
					} else if (!dataGroupPresence.equals(other.dataGroupPresence)) {
						return false;
					}
					if (dg1 == null) {
						if (other.dg1 != null) {
							return false;
						}
					} else if (!dg1.equals(other.dg1)) {
						return false;
					}
					if (dg11 == null) {
						if (other.dg11 != null) {
							return false;
						}
					} else if (!dg11.equals(other.dg11)) {
						return false;
					}
					if (dg12 == null) {
						if (other.dg12 != null) {
							return false;
						}
					} else if (!dg12.equals(other.dg12)) {
						return false;
					}
					if (dg14 == null) {
						if (other.dg14 != null) {
							return false;
						}
					} else if (!dg14.equals(other.dg14)) {
						return false;
					}
					if (dg15 == null) {
						if (other.dg15 != null) {
							return false;
						}
					} else if (!dg15.equals(other.dg15)) {
						return false;
					}
					if (dg2 == null) {
						if (other.dg2 != null) {
							return false;
						}
					} else if (!dg2.equals(other.dg2)) {
						return false;
					}
					if (dg3 == null) {
						if (other.dg3 != null) {
							return false;
						}
					} else if (!dg3.equals(other.dg3)) {
						return false;
					}
					if (dg4 == null) {
						if (other.dg4 != null) {
							return false;
						}
					} else if (!dg4.equals(other.dg4)) {
						return false;
					}
					if (dg5 == null) {
						if (other.dg5 != null) {
							return false;
						}
					} else if (!dg5.equals(other.dg5)) {
						return false;
					}
					if (dg6 == null) {
						if (other.dg6 != null) {
							return false;
						}
					} else if (!dg6.equals(other.dg6)) {
						return false;
					}
					if (dg7 == null) {
						if (other.dg7 != null) {
							return false;
						}
					} else if (!dg7.equals(other.dg7)) {
						return false;
					}
					// The boolean checks put the remaining comparisons in else branches, so once a
					// flag differs no later field is examined.
					if (docSignatureValid != other.docSignatureValid) {
						same = false;
					} else if (eacPresent != other.eacPresent) {
						same = false;
					} else {
						if (eacCa == null) {
							if (other.eacCa != null) {
								return false;
							}
						} else if (!eacCa.equals(other.eacCa)) {
							return false;
						}
						if (eacTa == null) {
							if (other.eacTa != null) {
								return false;
							}
						} else if (!eacTa.equals(other.eacTa)) {
							return false;
						}
						if (efsod == null) {
							if (other.efsod != null) {
								return false;
							}
						} else if (!efsod.equals(other.efsod)) {
							return false;
						}
						if (outOfSpec != other.outOfSpec) {
							same = false;
						} else {
							if (outOfSpecMessage == null) {
								if (other.outOfSpecMessage != null) {
									return false;
								}
							} else if (!outOfSpecMessage.equals(other.outOfSpecMessage)) {
								return false;
							}
							if (paceKind == null) {
								if (other.paceKind != null) {
									return false;
								}
							} else if (!paceKind.equals(other.paceKind)) {
								return false;
							}
							// The last three checks set same instead of returning. Either way a
							// mismatch yields false.
							if (pacePresent != other.pacePresent) {
								same = false;
							} else if (tagFound != other.tagFound) {
								same = false;
							} else if (nfcReadTime == null) {
								if (other.nfcReadTime != null) {
									same = false;
								}
							} else if (!nfcReadTime.equals(other.nfcReadTime)) {
								same = false;
							}
						}
					}
				}
			}
		}
		return same;
	}

	@Override
	public String toString() {
		// Fields are appended in a fixed order: the timestamp first, then the flags and data
		// groups, and appendLast closes the list with NFCReadTime.
		return new StringBuilderWrapper().append("DocumentImpl[").append("timestamp", getTimestamp())
				.append("tagFound", tagFound).append("outOfSpec", outOfSpec).append("outOfSpecMessage", outOfSpecMessage).append("docSignatureValid", docSignatureValid)
				.append("dataGroupPresence", dataGroupPresence).append("dg1", dg1).append("dg2", dg2).append("dg3", dg3).append("dg4", dg4).append("dg5", dg5).append("dg6", dg6).append("dg7", dg7).append("dg11", dg11)
				.append("dg12", dg12).append("dg14", dg14).append("dg15", dg15).append("pacePresent", pacePresent).append("paceKind", paceKind).append("eacPresent", eacPresent).append("eacCa", eacCa).append("eacTa", eacTa)
				.append("efsod", efsod).appendLast("NFCReadTime", nfcReadTime).toString();
	}

	@Override
	public int hashCode() {
		// The seed is the timestamp shifted right by 32 plus 31, so only the upper half of the
		// timestamp counts. Equal timestamps still give equal seeds, which keeps hashCode
		// consistent with equals. Any non-negative timestamp below 2^32 gives a seed of 31, and -1
		// gives 30 because >> keeps the sign. Each later term is the running value times 31 plus
		// the field hash: 0 for null, 1231 for true and 1237 for false. With a null
		// dataGroupPresence the second step is 31*31 = 961.
		return ((((((((((((((((((((((((int) (getTimestamp() >> 32) + 31) * 31 + (dataGroupPresence == null ? 0 : dataGroupPresence.hashCode())) * 31 + (dg1 == null ? 0 : dg1.hashCode())) * 31 + (dg11 == null ? 0 : dg11.hashCode()))
				* 31 + (dg12 == null ? 0 : dg12.hashCode())) * 31 + (dg14 == null ? 0 : dg14.hashCode())) * 31 + (dg15 == null ? 0 : dg15.hashCode())) * 31 + (dg2 == null ? 0 : dg2.hashCode())) * 31 + (dg3 == null ? 0 : dg3.hashCode()))
				* 31 + (dg4 == null ? 0 : dg4.hashCode())) * 31 + (dg5 == null ? 0 : dg5.hashCode())) * 31 + (dg6 == null ? 0 : dg6.hashCode())) * 31 + (dg7 == null ? 0 : dg7.hashCode()))
				* 31 + (docSignatureValid ? 1231 : 1237)) * 31 + (eacCa == null ? 0 : eacCa.hashCode())) * 31 + (eacPresent ? 1231 : 1237)) * 31 + (eacTa == null ? 0 : eacTa.hashCode())) * 31
				+ (efsod == null ? 0 : efsod.hashCode())) * 31 + (outOfSpec ? 1231 : 1237)) * 31 + (outOfSpecMessage == null ? 0 : outOfSpecMessage.hashCode())) * 31 + (paceKind == null ? 0 : paceKind.hashCode()))
				* 31 + (pacePresent ? 1231 : 1237)) * 31 + (tagFound ? 1231 : 1237)) * 31 + (nfcReadTime != null ? nfcReadTime.hashCode() : 0);
	}

}
