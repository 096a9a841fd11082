/*
 * Opens a BAC session on a DocumentChip holding EF.COM, attaches a StatisticsUpdater to the
 * PassportService and reads EF.COM. It then compares the counted commands and status words with
 * the raw exchanges the card service saw during that read. The test reads the counts from the top
 * of the builder stack it gives the updater.
 */
package app.verification;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.jmrtd.BACKey;
import org.jmrtd.PassportService;
import org.jmrtd.lds.icao.COMFile;
import org.junit.Test;

import standin.nfc.DocumentChip;
import standin.nfc.DocumentChipCardService;

/** Reading statistics of a BAC read over the stand-in chip: each exchange counted once. */
public class StatisticsUpdaterTest {

    @Test
    public void countsEachExchangeOnceAndMergesRepeatedStatusWords() throws Exception {
        Map<Short, byte[]> files = new HashMap<>();
        files.put(PassportService.EF_COM, new COMFile("1.7", "4.0.0", new int[] {0x61}).getEncoded());
        DocumentChipCardService card = new DocumentChipCardService(new DocumentChip("XA0012345", "900101", "300101", files));
        // A one-element array, so the lambda can increment it; a local captured by a lambda must
        // be effectively final.
        int[] raw = {0};
        // Counts only events of type RAW seen by the card service itself.
        card.addAPDUListener(event -> raw[0] += "RAW".equals(event.getType()) ? 1 : 0);
        PassportService service = new PassportService(card, 256, 224, false, true);
        // Opening, applet selection and BAC happen before the updater is attached, so none of them
        // is counted.
        service.open();
        service.sendSelectApplet(false);
        service.doBAC(new BACKey("XA0012345", "900101", "300101"));

        Stack<ReadingStatsBuilder> stacks = new Stack<>();
        stacks.push(new ReadingStatsBuilder());
        service.addAPDUListener(new StatisticsUpdater(stacks));
        // Taking the raw count here leaves the setup exchanges out of the comparison.
        int before = raw[0];
        // readAllBytes drains the stream, so every read command for EF.COM is sent before the
        // counts are checked.
        byte[] com = service.getInputStream(PassportService.EF_COM).readAllBytes();

        ReadingStatsBuilder stats = stacks.peek();
        assertEquals(new COMFile("1.7", "4.0.0", new int[] {0x61}).getEncoded().length, com.length);
        // The secure-messaging layer reports every exchange a second time; those are not counted.
        assertEquals(raw[0] - before, stats.commandCount);
        // Every response was 9000, so the repeated status word collapses into one entry whose
        // count equals commandCount.
        assertEquals(1, stats.statusWords.size());
        assertEquals((short) 0x9000, stats.statusWords.get(0).statusWord);
        assertEquals(stats.commandCount, stats.statusWords.get(0).count);
    }
}
