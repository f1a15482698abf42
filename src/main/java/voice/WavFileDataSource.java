/*
 * Feeds a WAV file to the decoder as a sliding window of samples, held both as bytes and as
 * floats. Each getData call moves the window forward by windowSize minus overlapSize frames. The
 * constructor reads the file and sizes a single BufferData, which every call refills and returns,
 * so a caller must finish with one window before asking for the next.
 */
package voice;

import java.io.IOException;

import voice.decoder.fft.AudioFloatConverter;
import voice.decoder.fft.AudioFormat;

/**
 * 用wav文件作为数据来源
 * 只支持wav格式为44100采样率，单声道，16位精度
 */
public class WavFileDataSource implements DataSource{

    private WaveFile waveFile;
    int floatStepSize;  //每次移动的float数
    int floatOverlapSize;   //保留用的数据
    int byteStepSize;
    int byteOverlapSize;
    int waveDataPos;    //当前读到的字节的位置
    Buffer.BufferData bufferData;
    AudioFloatConverter converter;

    /**
     * Step and overlap are kept in frames and in bytes of the given format; windowSize 1024,
     * overlapSize 256 and 2-byte frames give 768 and 256 floats, or 1536 and 512 bytes.
     */
    public WavFileDataSource(String filePath, int windowSize, int overlapSize, AudioFormat format) throws IOException{
        waveFile = new WaveFile(filePath);
        if(waveFile.getNumChannels() != 1
                || (waveFile.getBitPerSample() != 2 && waveFile.getBitPerSample() != 16)
                || waveFile.getSampleRate() != 44100){
            throw new IOException("只支持wav格式为44100采样率，单声道，16位精度");
        }
        this.floatStepSize = windowSize - overlapSize;
        this.floatOverlapSize = overlapSize;
        this.byteStepSize = this.floatStepSize * format.getFrameSize();
        this.byteOverlapSize = this.floatOverlapSize * format.getFrameSize();
        this.waveDataPos = 0;
        bufferData = new Buffer.BufferData(this.byteStepSize + this.byteOverlapSize);
        bufferData.floatData = new float[this.floatStepSize + this.floatOverlapSize];
        converter = AudioFloatConverter.getConverter(format);
    }

    @Override
    public Buffer.BufferData getData() {
        // Position 0 marks the first call, which fills the whole window straight from the file.
        if(waveDataPos == 0){
            System.arraycopy(waveFile.getData(), waveDataPos, bufferData.mData, 0, byteStepSize + byteOverlapSize);
            converter.toFloatArray(bufferData.mData, 0, bufferData.floatData, 0
                    , floatStepSize + floatOverlapSize);
            waveDataPos = byteStepSize + byteOverlapSize;
        }else{
            // Returns the empty buffer once a full step no longer fits in the file data, so a
            // partial tail is dropped.
            if(waveDataPos + byteStepSize > waveFile.getDataLen()){
                return Buffer.BufferData.getEmptyBuffer();
            }
            // Slides the window: the last overlap bytes and floats move to the front, new step
            // bytes follow them, and only that new part is converted.
            System.arraycopy(bufferData.mData, byteStepSize, bufferData.mData, 0, byteOverlapSize);
            System.arraycopy(waveFile.getData(), waveDataPos, bufferData.mData, byteOverlapSize, byteStepSize);
            System.arraycopy(bufferData.floatData, floatStepSize, bufferData.floatData, 0, floatOverlapSize);
            converter.toFloatArray(bufferData.mData, byteOverlapSize, bufferData.floatData, floatOverlapSize
                    , floatStepSize);
            waveDataPos += byteStepSize;
        }
        return bufferData;
    }

    @Override
    public void freeData(Buffer.BufferData bufferData) {

    }
}
