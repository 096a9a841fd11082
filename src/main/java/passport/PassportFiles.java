/*
 * Gson-mapped holder for the parts read from one document, each kept in its own typed field.
 * Setters fill the parts, and only dg1, edldg11 and efsod have getters.
 */
package passport;

import datagroups.Dg11Data;
import datagroups.Dg12Data;
import datagroups.Dg14Data;
import datagroups.Dg1Data;
import datagroups.Dg2Data;
import datagroups.Dg7Data;
import datagroups.PublicKeyInfoData;
import datagroups.ScreenBinding;

import readid.model.DocumentData;
import readid.model.ImageInfo;
import readid.model.LdsHeader;
import readid.model.SecurityInfo;
import readid.model.ValidationFlags;

import com.google.gson.annotations.SerializedName;

public final class PassportFiles {
   /**
    * Gson reads and writes this field under the JSON name EFCOM, not efcom. Fields without the
    * annotation use their Java names.
    */
   @SerializedName("EFCOM")
   private ScreenBinding efcom;
   private Dg1Data dg1;
   private Dg2Data dg2;
   private Dg7Data dg7;
   private Dg11Data dg11;
   private Dg12Data dg12;
   private Dg14Data dg14;
   private PublicKeyInfoData dg15;
   private DocumentData edldg1;
   private ImageInfo edldg5;
   private ValidationFlags edldg11;
   private SecurityInfo edldg12;
   private LdsHeader edlEFCOM;
   /**
    * Likewise mapped to the JSON name EFSOD.
    */
   @SerializedName("EFSOD")
   private SecurityObjectData efsod;
   private String excludedNfcFields;


   /**
    * Gson can build instances through this no-argument constructor, which leaves every field null
    * until it is set.
    */
   public PassportFiles() {
   }

   /**
    * The int argument is ignored, so the result matches the no-argument constructor.
    */
   public PassportFiles(int i) {
   }

   public final Dg1Data getDg1() {
      return this.dg1;
   }

   public final ValidationFlags getEdldg11() {
      return this.edldg11;
   }

   public final SecurityObjectData getEfsod() {
      return this.efsod;
   }

   /**
    * Setters store the given reference as is, with no copy or null check, so setting a part again
    * replaces the earlier one.
    */
   public final void setDg1(Dg1Data dg1) {
      this.dg1 = dg1;
   }

   public final void setDg11(Dg11Data dg11) {
      this.dg11 = dg11;
   }

   public final void setDg12(Dg12Data dg12) {
      this.dg12 = dg12;
   }

   public final void setDg14(Dg14Data dg14) {
      this.dg14 = dg14;
   }

   public final void setDg15(PublicKeyInfoData dg15) {
      this.dg15 = dg15;
   }

   public final void setDg2(Dg2Data dg2) {
      this.dg2 = dg2;
   }

   public final void setDg7(Dg7Data dg7) {
      this.dg7 = dg7;
   }

   public final void setEdlEFCOM(LdsHeader edlEFCOM) {
      this.edlEFCOM = edlEFCOM;
   }

   public final void setEdldg1(DocumentData edldg1) {
      this.edldg1 = edldg1;
   }

   public final void setEdldg11(ValidationFlags edldg11) {
      this.edldg11 = edldg11;
   }

   public final void setEdldg12(SecurityInfo edldg12) {
      this.edldg12 = edldg12;
   }

   public final void setEdldg5(ImageInfo edldg5) {
      this.edldg5 = edldg5;
   }

   public final void setEfcom(ScreenBinding efcom) {
      this.efcom = efcom;
   }

   public final void setEfsod(SecurityObjectData efsod) {
      this.efsod = efsod;
   }
}
