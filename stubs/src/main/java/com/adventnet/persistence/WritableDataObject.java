// Stand-in for the persistence framework's com.adventnet.persistence.WritableDataObject: a DataObject to be added.
package com.adventnet.persistence;

public class WritableDataObject extends DataObject
{
}
