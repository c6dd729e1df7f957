package com.bralabex.record1;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.GetAudio;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Parse;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records the microphone with AudioRecord into a raw file (16-bit little-endian mono PCM at
 * SAMPLE_RATE) and converts that file into an MP3 file with jump3r, a pure-Java port of LAME.
 * Recording runs on its own thread between startRecording and stopRecordingAndConvertFile; the
 * conversion runs on the calling thread.
 */
public class AudioRecorder2Mp3Util {

    /** cleanFile flags; RAW | MP3 (3) removes both files. */
    private static final int RAW = 1;
    private static final int MP3 = 2;

    private static final String TAG = "AudioRecorder2Mp3Util";
    private static final int SAMPLE_RATE = 44100;
    /** MP3 bit rate in kbit/s; mono speech, LAME picks the output sample rate for it. */
    private static final int BIT_RATE = 32;
    /** Samples handed to the encoder at a time. */
    private static final int CHUNK = 4096;

    private final String rawPath;
    private final String mp3Path;

    private AudioRecord audioRecord;
    private Thread recordThread;
    private volatile boolean isRecording = false;
    /** Set when the recording thread could not write out the end of the raw file. */
    private volatile boolean rawIncomplete = false;

    /**
     * @param context not needed for recording; may be null
     * @param rawPath file the PCM samples go to
     * @param mp3Path file the MP3 is written to
     */
    public AudioRecorder2Mp3Util(Context context, String rawPath, String mp3Path) {
        this.rawPath = rawPath;
        this.mp3Path = mp3Path;
    }

    /**
     * Starts recording into the raw file, replacing what it held. Returns false when recording
     * is already on or the microphone can't be had (no permission, in use).
     */
    public boolean startRecording() {
        if (isRecording) {
            return false;
        }
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final int bufferSize = Math.max(minBuffer, CHUNK * 2);
        final OutputStream out;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.w(TAG, "microphone not available");
                releaseRecord();
                return false;
            }
            File raw = new File(rawPath);
            if (raw.getParentFile() != null) {
                raw.getParentFile().mkdirs();
            }
            out = new BufferedOutputStream(new FileOutputStream(raw));
            audioRecord.startRecording();
        } catch (Exception e) {
            Log.w(TAG, "cannot start recording", e);
            releaseRecord();
            return false;
        }
        isRecording = true;
        rawIncomplete = false;
        final AudioRecord record = audioRecord;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                short[] samples = new short[bufferSize / 2];
                byte[] bytes = new byte[samples.length * 2];
                long startNanos = System.nanoTime();
                long total = 0;
                try {
                    while (isRecording) {
                        int read = record.read(samples, 0, samples.length);
                        if (read < 0) {
                            Log.w(TAG, "read failed: " + read);
                            break;
                        }
                        for (int i = 0; i < read; i++) {
                            bytes[2 * i] = (byte) samples[i];
                            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                        }
                        out.write(bytes, 0, read * 2);
                        // read blocks until the microphone has delivered; where it answers at
                        // once (nothing read, or no real device) the loop waits for the clock,
                        // so the file never holds more than the time recorded
                        total += read;
                        long aheadMs = total * 1000 / SAMPLE_RATE - (System.nanoTime() - startNanos) / 1000000;
                        if (aheadMs > 0) {
                            Thread.sleep(aheadMs);
                        } else if (read == 0) {
                            Thread.sleep(10);
                        }
                    }
                } catch (IOException e) {
                    Log.w(TAG, "cannot write " + rawPath, e);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } finally {
                    try {
                        out.close();
                    } catch (IOException e) {
                        rawIncomplete = true;
                        Log.w(TAG, "cannot finish " + rawPath, e);
                    }
                }
            }
        });
        recordThread.start();
        return true;
    }

    /**
     * Stops recording, waits until the raw file is complete, then converts it into the MP3 file.
     * Returns whether the MP3 was written; without a recording going on it only converts.
     */
    public boolean stopRecordingAndConvertFile() {
        stopRecording();
        if (rawIncomplete) {
            return false;
        }
        return rawtomp3();
    }

    /**
     * Converts the raw file into the MP3 file, replacing it. Returns false when there is no raw
     * file or it can't be converted.
     */
    public boolean rawtomp3() {
        File raw = new File(rawPath);
        if (!raw.exists()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(raw));
            out = new BufferedOutputStream(new FileOutputStream(mp3Path));
            encode(in, out);
            return true;
        } catch (IOException e) {
            Log.w(TAG, "cannot convert " + rawPath, e);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Deletes the files named by flag: RAW, MP3 or both (3).
     */
    public void cleanFile(int flag) {
        if ((flag & RAW) != 0) {
            new File(rawPath).delete();
        }
        if ((flag & MP3) != 0) {
            new File(mp3Path).delete();
        }
    }

    /**
     * Stops a recording still going on and lets go of the microphone. The files stay.
     */
    public void close() {
        stopRecording();
    }

    private void stopRecording() {
        if (!isRecording) {
            return;
        }
        isRecording = false;
        try {
            audioRecord.stop();
        } catch (IllegalStateException e) {
            Log.w(TAG, "stop", e);
        }
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }
        releaseRecord();
    }

    private void releaseRecord() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * Reads 16-bit little-endian mono samples from in and writes them as MP3 to out.
     */
    private static void encode(InputStream in, OutputStream out) throws IOException {
        Lame lame = newLame();
        LameGlobalFlags flags = lame.lame_init();
        flags.num_channels = 1;
        flags.in_samplerate = SAMPLE_RATE;
        flags.mode = MPEGMode.MONO;
        flags.brate = BIT_RATE;
        flags.quality = 5;
        flags.write_id3tag_automatic = false;
        if (lame.lame_init_params(flags) < 0) {
            throw new IOException("MP3 encoder refused its settings");
        }
        byte[] bytes = new byte[CHUNK * 2];
        int[] samples = new int[CHUNK];
        // LAME's worst case for n samples is 1.25 n + 7200 bytes
        byte[] mp3 = new byte[CHUNK * 5 / 4 + 7200];
        int pending = 0;
        try {
            int read;
            while ((read = in.read(bytes, pending, bytes.length - pending)) != -1) {
                int have = pending + read;
                int count = have / 2;
                for (int i = 0; i < count; i++) {
                    // a 16-bit sample in the high half of an int, as LAME's int input wants
                    samples[i] = ((bytes[2 * i + 1] << 8) | (bytes[2 * i] & 0xff)) << 16;
                }
                pending = have % 2;
                if (pending == 1) {
                    bytes[0] = bytes[have - 1];
                }
                if (count == 0) {
                    continue;
                }
                int written = lame.lame_encode_buffer_int(flags, samples, samples, count, mp3, 0, mp3.length);
                if (written < 0) {
                    throw new IOException("MP3 encoding failed: " + written);
                }
                out.write(mp3, 0, written);
            }
            int written = lame.lame_encode_flush(flags, mp3, 0, mp3.length);
            if (written > 0) {
                out.write(mp3, 0, written);
            }
        } finally {
            lame.lame_close(flags);
        }
    }

    /**
     * A LAME encoder with its parts joined together (jump3r leaves that to the user; its own
     * front class needs javax.sound, which Android lacks).
     */
    private static Lame newLame() {
        Lame lame = new Lame();
        GetAudio getAudio = new GetAudio();
        GainAnalysis gain = new GainAnalysis();
        BitStream bitStream = new BitStream();
        Presets presets = new Presets();
        QuantizePVT quantizePVT = new QuantizePVT();
        Quantize quantize = new Quantize();
        VBRTag vbrTag = new VBRTag();
        Version version = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir reservoir = new Reservoir();
        Takehiro takehiro = new Takehiro();
        Parse parse = new Parse();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();

        lame.setModules(gain, bitStream, presets, quantizePVT, quantize, vbrTag, version, id3, mpg);
        bitStream.setModules(gain, mpg, version, vbrTag);
        id3.setModules(bitStream, version);
        presets.setModules(lame);
        quantize.setModules(bitStream, reservoir, quantizePVT, takehiro);
        quantizePVT.setModules(takehiro, reservoir, lame.enc.psy);
        reservoir.setModules(bitStream);
        takehiro.setModules(quantizePVT);
        vbrTag.setModules(lame, bitStream, version);
        getAudio.setModules(parse, mpg);
        parse.setModules(version, id3, presets);
        mpg.setModules(intf, common);
        intf.setModules(vbrTag, common);
        return lame;
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
