/*
 * Keeps one score record in an RMS record store. load reads an int and a UTF string from the first
 * record into the static fields, and save writes the same pair back, replacing the existing record
 * or adding one if the store is empty. Both methods open the store with create set to true and
 * close it in a finally block, and any failure is only printed.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class HighScore
{
	public static final String recordStoreName = "BALL";

	public static int score = 0;
	public static int topScore = 0;
	public static String playerName = "";

	public static void load()
	{		
		try
		{
			RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, true);
			try
			{
				// An empty store leaves topScore, playerName and score at their current values.
				if (recordStore.getNumRecords() > 0)
				{
					byte[] data = recordStore.enumerateRecords(null, null, true).nextRecord();
					ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
					try
					{
						DataInputStream dataInput = new DataInputStream(inputStream);
						try
						{
							topScore = dataInput.readInt();
							playerName = dataInput.readUTF();
							// Both score and topScore take the stored value.
							score = topScore;
						}
						finally
						{
							dataInput.close();
						}
					}
					finally
					{
						inputStream.close();
					}
				}
			}
			finally
			{
				recordStore.closeRecordStore();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
		
	public static void save(int newScore, String name)
	{
		try
		{
			RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, true);
			try
			{
				byte[] data;
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				try
				{
					DataOutputStream dataOutput = new DataOutputStream(outputStream);
					try
					{
						dataOutput.writeInt(newScore);
						dataOutput.writeUTF(name);
						// The bytes are taken before the streams close. The layout is a 4-byte int
						// followed by a length-prefixed UTF string, and it must match the read
						// order in load.
						data = outputStream.toByteArray();
					}
					finally
					{
						dataOutput.close();
					}
				}
				finally
				{
					outputStream.close();
				}
				RecordEnumeration records = recordStore.enumerateRecords(null, null, false);
				// Only the first enumerated record is overwritten, so repeated saves keep a single
				// record in the store.
				if (records.hasNextElement())
				{
					recordStore.setRecord(records.nextRecordId(), data, 0, data.length);
				}
				else
				{
					recordStore.addRecord(data, 0, data.length);
				}
			}
			finally
			{
				recordStore.closeRecordStore();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
