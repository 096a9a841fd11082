/*
 * Suspend extensions on NfcViewModel forward the read session to nfcInfoRepository; the
 * read-instruction lookup also passes readIdDataRepository's document info.
 */
package app.nfc.flow

import nl.galtatia.mrtd.model.ReadIDSession

suspend fun NfcViewModel.deviceNfcLocation(mrtdSession: ReadIDSession) =
    nfcInfoRepository.getDeviceNFCLocation(mrtdSession)

suspend fun NfcViewModel.docNfcReadInstruction(mrtdSession: ReadIDSession) =
    nfcInfoRepository.getDocNfcReadInstruction(mrtdSession, readIdDataRepository.getDocumentInfo())
