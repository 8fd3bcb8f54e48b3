/*
 * Writes one message at each of six levels through one LoggingComponent and reads them back
 * through another, from the log named "components" in PLAIN format. The log keeps entries from
 * earlier runs. Each message therefore carries a random run marker, and only the last entry of
 * each level is compared.
 */
package org.dramedex.components;

import static org.junit.Assert.assertEquals;

import java.util.UUID;

import org.dramedex.okibus.bus.BusServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osid.OsidContext;
import org.osid.logging.EntryIterator;
import org.osid.logging.ReadableLog;
import org.osid.shared.Type;

public class LoggingComponentTest {

    @BeforeClass
    public static void startBus() throws Exception {
        BusServer.start();
    }

    @Test
    public void eachLevelIsWrittenToTheConfiguredLogAndReadBack() throws Exception {
        // configuration.bin: log_filename=components loggingFormatType_keyword=PLAIN
        LoggingComponent logging = new LoggingComponent(new OsidContext());
        // A fresh UUID per run keeps this run's messages apart from older ones in the same log.
        String run = UUID.randomUUID().toString();
        logging.fatal("fatal " + run);
        logging.error("error " + run);
        logging.warn("warn " + run);
        logging.info("info " + run);
        logging.debug("debug " + run);
        logging.trace("trace " + run);

        ReadableLog log = new LoggingComponent(new OsidContext()).getLogForReading("components");
        Type[] levels = { LoggingComponent.FATAL_TYPE, LoggingComponent.ERROR_TYPE, LoggingComponent.WARN_TYPE,
                LoggingComponent.INFO_TYPE, LoggingComponent.DEBUG_TYPE, LoggingComponent.TRACE_TYPE };
        for (Type level : levels) {
            // Entries are filtered by format type and level, so each list holds only the messages
            // of one level.
            EntryIterator entries = log.getEntries(LoggingComponent.PLAIN_TYPE, level);
            Object last = null;
            while (entries.hasNextEntry()) {
                // The newest entry is taken to be the last one the iterator returns.
                last = entries.nextEntry().getItem();
            }
            // For FATAL_TYPE the expected item is "fatal " followed by the run marker, matching
            // the text written above.
            assertEquals(level.getKeyword().toLowerCase() + " " + run, last);
        }
    }
}
