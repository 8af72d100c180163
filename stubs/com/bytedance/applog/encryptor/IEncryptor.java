// Stand-in for DataRangers AppLog's payload encryptor interface (not served).
package com.bytedance.applog.encryptor;

public interface IEncryptor {
    byte[] encrypt(byte[] data, int size);
}
