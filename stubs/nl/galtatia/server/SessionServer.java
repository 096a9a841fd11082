/*
 * Stand-in for the SaaS session server the connector talks to, run on a LoopbackServer: POST
 * newSession opens a session and answers its new id; POST commit commits a session it gave out
 * (an unknown or already committed session is refused). It keeps each session's state. For a
 * session it gave out, POST documentInfo answers the entries of its document database (the
 * verifier stand-in's, stubs/verifier/assets/metadata.enc) for the asked document code and
 * issuing country, as a database of its own (DER, Base64); POST deviceNFCLocation answers the NFC
 * antenna location index of the phone (deviceIdToken: brand/model) from its device table (the
 * verifier stand-in's ddata.csv, read as common.DataBundle reads it), and refuses a phone it doesn't
 * know.
 */
package nl.galtatia.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;

import common.DataBundle;

public final class SessionServer {
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final ASN1Sequence documents;
    private final DataBundle devices;

    public SessionServer(LoopbackServer server, String basePath) throws IOException {
        documents = ASN1Sequence.getInstance(Files.readAllBytes(Paths.get("stubs/verifier/assets/metadata.enc")));
        devices = new DataBundle(Files.newInputStream(Paths.get("stubs/verifier/assets/ddata.csv")), "");
        server.handle(basePath + "newSession", request -> {
            String sessionId = UUID.randomUUID().toString();
            sessions.put(sessionId, "UNCOMMITTED");
            JsonObject answer = new JsonObject();
            answer.addProperty("sessionId", sessionId);
            return answer.toString();
        });
        server.handle(basePath + "commit", request -> {
            String sessionId = JsonParser.parseString(request.body).getAsJsonObject().get("sessionId").getAsString();
            if (!sessions.replace(sessionId, "UNCOMMITTED", "COMMITTED")) {
                throw new IllegalArgumentException("no uncommitted session " + sessionId);
            }
            return "{}";
        });
        server.handle(basePath + "documentInfo", request -> {
            JsonObject query = knownSession(request);
            JsonObject answer = new JsonObject();
            answer.addProperty("documentInfo", Base64.getEncoder().encodeToString(
                    documentsOf(query.get("issuingCountry").getAsString(), query.get("documentCode").getAsString())));
            return answer.toString();
        });
        server.handle(basePath + "deviceNFCLocation", request -> {
            String device = knownSession(request).get("deviceIdToken").getAsString();
            int slash = device.indexOf('/');
            Integer location = slash < 0 ? null : devices.deviceLocation(device.substring(0, slash), device.substring(slash + 1));
            if (location == null) {
                throw new IllegalArgumentException("unknown device");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("location", location);
            return answer.toString();
        });
    }

    private JsonObject knownSession(LoopbackServer.Request request) {
        JsonObject query = JsonParser.parseString(request.body).getAsJsonObject();
        if (!sessions.containsKey(query.get("sessionId").getAsString())) {
            throw new IllegalArgumentException("unknown session");
        }
        return query;
    }

    /** The database's creation time and its document infos ([1] issuing state, [2] document type) that match. */
    private byte[] documentsOf(String issuingState, String documentType) {
        ASN1EncodableVector matches = new ASN1EncodableVector();
        for (ASN1Encodable info : ASN1Sequence.getInstance(documents.getObjectAt(1))) {
            String state = null;
            String type = null;
            for (ASN1Encodable field : ASN1Sequence.getInstance(info)) {
                ASN1TaggedObject tagged = ASN1TaggedObject.getInstance(field);
                if (tagged.getTagNo() == 1) {
                    state = ((ASN1String) tagged.getBaseObject()).getString();
                } else if (tagged.getTagNo() == 2) {
                    type = ((ASN1String) tagged.getBaseObject()).getString();
                }
            }
            if (same(issuingState, state) && same(documentType, type)) {
                matches.add(info);
            }
        }
        try {
            return new DERSequence(new ASN1Encodable[] {documents.getObjectAt(0), new DERSequence(matches)}).getEncoded();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Codes match with '<' fillers read as spaces, ignoring case. */
    private static boolean same(String a, String b) {
        return a != null && b != null && a.replace('<', ' ').trim().equalsIgnoreCase(b.replace('<', ' ').trim());
    }
}
