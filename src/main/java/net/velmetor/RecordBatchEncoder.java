/*
 * Serializes one location fix, an optional batch of radio records with their recent history, and
 * optional GPS records into a single binary packet, using the builder inherited from
 * BufferedEncoder. The builder is reset on each call. Child objects are written first (location,
 * record batch, GPS batch), and their offsets are linked into the root packet header last. Record
 * time codes are computed and stored back on the input records before encoding. Any Throwable
 * during the build is swallowed and the method returns null.
 */
package net.velmetor;

import android.os.SystemClock;

import java.util.List;

public final class RecordBatchEncoder extends BufferedEncoder {
    public RecordBatchEncoder() {
        super(2048);
    }

    public final byte[] encode(LocationInfo location, RecordCollector.BatchHeader batchHeader, long gpsTimestamp, List<GpsRecord> gpsRecords) {
        super.reset();
        int locationId;
        byte[] packetBytes = null;
        try {
            // Coordinates are scaled to millionths of a degree and truncated, so 39.9087654
            // becomes 39908765. Accuracy, speed and altitude are truncated to int, and bearing to
            // int and then short.
            locationId = LocationEncoder.create(builder, location.time, location.id, (int) (location.latitude * 1000000.0d), (int) (location.longitude * 1000000.0d), (int) location.accuracy, (int) location.speed, (int) location.altitude, (short) ((int) location.bearing), location.provider);
            // Stays -1 when no record batch is written; the root links the batch only when this
            // value is positive.
            int cellsRecordBatchId = -1;
            // A record of an unsupported type leaves the whole cell batch out
            cells:
            if (!(batchHeader == null || batchHeader.records == null || batchHeader.records.size() <= 0)) {
                List<Record> list = batchHeader.records;
                if (list != null && list.size() != 0) {
                    // In this first pass, each CellRecord, WifiRecord and BeaconRecord gets its
                    // timeCode from a key built from its area and cell ids, and each ScanRecord
                    // from its network and station ids. Records of other types keep whatever
                    // timeCode they already had.
                    for (Record record : list) {
                        long key;
                        if (record instanceof CellRecord) {
                            CellRecord cellRecord = (CellRecord) record;
                            key = TimeCodec.makeKey(cellRecord.areaCode, cellRecord.cellId);
                        } else if (record instanceof WifiRecord) {
                            WifiRecord wifiRecord = (WifiRecord) record;
                            key = TimeCodec.makeKey(wifiRecord.areaCode, wifiRecord.cellId);
                        } else if (record instanceof BeaconRecord) {
                            BeaconRecord beaconRecord = (BeaconRecord) record;
                            key = TimeCodec.makeKey(beaconRecord.areaCode, beaconRecord.cellId);
                        } else if (record instanceof ScanRecord) {
                            ScanRecord scanRecord = (ScanRecord) record;
                            key = TimeCodec.makeKey(scanRecord.networkId, scanRecord.stationId);
                        } else {
                            continue;
                        }
                        record.timeCode = TimeCodec.recordTimeCode(key);
                    }
                }
                int size = batchHeader.records.size();
                // Holds one wrapped-record offset per input record, in input order.
                int[] recordOffsets = new int[size];
                for (int i = 0; i < size; i++) {
                    Record record = batchHeader.records.get(i);
                    // Type codes written into each record wrapper are CellRecord 1, ScanRecord 2,
                    // WifiRecord 3 and BeaconRecord 4.
                    int recordType = 0;
                    int recordOffset;
                    if (record instanceof CellRecord) {
                        CellRecord cellRecord = (CellRecord) record;
                        // The detailed form additionally carries the getMcc and getMnc values,
                        // stationCode, colorCode and timingAdvance.
                        if (cellRecord.detailed) {
                            recordOffset = CellEncoder.createDetailed(builder, cellRecord.getMcc(), cellRecord.getMnc(), cellRecord.areaCode, cellRecord.cellId, cellRecord.signalStrength, cellRecord.stationCode, cellRecord.colorCode, cellRecord.timingAdvance, cellRecord.channel);
                        } else {
                            recordOffset = CellEncoder.create(builder, cellRecord.areaCode, cellRecord.cellId, cellRecord.signalStrength, cellRecord.channel);
                        }
                        recordType = 1;
                    } else if (record instanceof WifiRecord) {
                        WifiRecord wifiRecord = (WifiRecord) record;
                        recordType = 3;
                        recordOffset = WifiEncoder.create(builder, wifiRecord.getMcc(), wifiRecord.getMnc(), wifiRecord.areaCode, wifiRecord.cellId, wifiRecord.channel, wifiRecord.signalStrength, wifiRecord.physicalId, wifiRecord.timingAdvance);
                    } else if (record instanceof ScanRecord) {
                        ScanRecord scanRecord = (ScanRecord) record;
                        recordType = 2;
                        if (scanRecord.detailed) {
                            recordOffset = BluetoothEncoder.createDetailed(builder, scanRecord.systemId, scanRecord.networkId, scanRecord.stationId, scanRecord.stationLatitude, scanRecord.stationLongitude, scanRecord.signalStrength, scanRecord.timingAdvance);
                        } else {
                            recordOffset = BluetoothEncoder.create(builder, scanRecord.systemId, scanRecord.networkId, scanRecord.stationId, scanRecord.stationLatitude, scanRecord.stationLongitude, scanRecord.signalStrength);
                        }
                    } else if (record instanceof BeaconRecord) {
                        BeaconRecord beaconRecord = (BeaconRecord) record;
                        recordType = 4;
                        recordOffset = BeaconEncoder.create(builder, beaconRecord.getMcc(), beaconRecord.getMnc(), beaconRecord.areaCode, beaconRecord.cellId, beaconRecord.channel, beaconRecord.signalStrength, beaconRecord.physicalId, beaconRecord.timingAdvance);
                    } else {
                        recordOffset = -1;
                    }
                    // Leaving the labelled block keeps cellsRecordBatchId at -1, so no record
                    // batch is linked, even though the earlier records were already written to the
                    // builder.
                    if (recordOffset == -1) {
                        break cells;
                    }
                    // The booleans become bytes 1 or 0, and timeCode is truncated to short.
                    recordOffsets[i] = RecordEncoder.create(builder, (byte) (record.registered ? 1 : 0), (byte) (record.detailed ? 1 : 0), (short) record.timeCode, (byte) recordType, recordOffset);
                }
                int nameOffset = builder.createString(batchHeader.name);
                int recordsOffset = IntArrayEncoder.create(builder, recordOffsets);
                // A null history list throws here, and the outer catch then makes encode return
                // null.
                int historySize = batchHeader.history.size();
                int[] historyOffsets = new int[historySize];
                for (int i = 0; i < historySize; i++) {
                    Record record = batchHeader.history.get(i);
                    int historyType = 0;
                    int historyOffset = 0;
                    // Age in seconds since the record's updateTime on the elapsedRealtime clock,
                    // clamped to 32767 when it is negative or too large for a short. An updateTime
                    // of 10000 ms at a current time of 70500 ms gives 60; an updateTime in the
                    // future gives 32767.
                    long elapsedRealtime = (SystemClock.elapsedRealtime() - record.updateTime) / 1000;
                    if (!(elapsedRealtime <= 32767 && elapsedRealtime >= 0)) {
                        elapsedRealtime = 32767;
                    }
                    EncoderState encoderState;
                    short age;
                    // WifiRecord and BeaconRecord history reuse the cell delta shape with type 1,
                    // and ScanRecord uses type 2. Any other type is written with type 0 and offset
                    // 0.
                    if (record instanceof CellRecord) {
                        CellRecord cellRecord = (CellRecord) record;
                        historyType = 1;
                        encoderState = builder;
                        age = (short) elapsedRealtime;
                        historyOffset = CellDelta.create(encoderState, cellRecord.areaCode, cellRecord.cellId, age);
                    } else if (record instanceof WifiRecord) {
                        WifiRecord wifiRecord = (WifiRecord) record;
                        historyType = 1;
                        encoderState = builder;
                        age = (short) elapsedRealtime;
                        historyOffset = CellDelta.create(encoderState, wifiRecord.areaCode, wifiRecord.cellId, age);
                    } else if (record instanceof ScanRecord) {
                        ScanRecord scanRecord = (ScanRecord) record;
                        historyType = 2;
                        historyOffset = ScanDelta.create(builder, scanRecord.systemId, scanRecord.networkId, scanRecord.stationId, (short) elapsedRealtime);
                    } else if (record instanceof BeaconRecord) {
                        BeaconRecord beaconRecord = (BeaconRecord) record;
                        historyType = 1;
                        historyOffset = CellDelta.create(builder, beaconRecord.areaCode, beaconRecord.cellId, (short) elapsedRealtime);
                    }
                    historyOffsets[i] = DeltaEncoder.create(builder, (byte) historyType, historyOffset);
                }
                PacketEncoder packetEncoder = builder;
                packetEncoder.startVector(4, historySize, 4);
                for (int i = historySize - 1; i >= 0; i--) {
                    packetEncoder.addOffset(historyOffsets[i]);
                }
                int historyVectorOffset = packetEncoder.endVector();
                PacketEncoder batchEncoder = builder;
                // Batch slots are 0 name, 1 type byte, 2 records and 3 history vector. All
                // referenced offsets were created above, before the object starts.
                batchEncoder.startObject(4);
                batchEncoder.addFieldOffset(3, historyVectorOffset);
                batchEncoder.addFieldOffset(2, recordsOffset);
                batchEncoder.addFieldOffset(0, nameOffset);
                batchEncoder.addFieldByte(1, batchHeader.type);
                cellsRecordBatchId = batchEncoder.endObject();
            }
            int gpsBatchId = -1;
            if (gpsRecords != null && gpsRecords.size() > 0) {
                for (GpsRecord gpsRecord : gpsRecords) {
                    // Each GPS record's timeCode is derived from its timestamp and stored back on
                    // the record.
                    gpsRecord.timeCode = TimeCodec.gpsTimeCode(gpsRecord.timestamp);
                }
                int gpsCount = gpsRecords.size();
                if (gpsCount > 0) {
                    int[] gpsOffsets = new int[gpsCount];
                    for (int i = 0; i < gpsCount; i++) {
                        GpsRecord gpsRecord = gpsRecords.get(i);
                        int nameOffset = builder.createString(gpsRecord.name);
                        // Only records whose timestamp equals gpsTimestamp are flagged, and none
                        // when that timestamp is -1. Strength and frequency are truncated to
                        // short.
                        gpsOffsets[i] = GpsEncoder.create(builder, gpsRecord.timestamp == gpsTimestamp && gpsRecord.timestamp != -1, gpsRecord.timestamp, (short) gpsRecord.strength, nameOffset, gpsRecord.timeCode, (short) gpsRecord.frequency);
                    }
                    int gpsVectorOffset = GpsBatchEncoder.create(builder, gpsOffsets);
                    PacketEncoder gpsEncoder = builder;
                    gpsEncoder.startObject(1);
                    gpsEncoder.addFieldOffset(0, gpsVectorOffset);
                    gpsBatchId = gpsEncoder.endObject();
                }
            }
            // Root slots are 0 location, which is always set, then 1 GPS batch and 2 record batch,
            // each set only when built, since the -1 sentinel fails the positive test.
            PacketHeader.start(builder);
            
            builder.addFieldOffset(0, locationId);
            if (cellsRecordBatchId > 0) {
                builder.addFieldOffset(2, cellsRecordBatchId);
            }
            if (gpsBatchId > 0) {
                builder.addFieldOffset(1, gpsBatchId);
            }
            
            // locationId is reused to hold the finished root object's offset.
            locationId = builder.endObject();
            builder.finish(locationId);
            packetBytes = builder.toByteArray();
        } catch (Throwable th) {
        }
        return packetBytes;
    }

}
