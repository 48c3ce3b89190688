/*
 * Builds program descriptions (ProgramInfo) for a transport stream out of PMT streams and
 * descriptors, and does so in two ways. Streams and service fields set on the bean itself feed
 * createProgramInfo. It takes the program number, PMT PID and PCR PID from the first video stream,
 * or else from the first stream, builds elementary-PID and ECM mappings, and ends with a PMT
 * section. Programs registered through addOneCombinedProgram are edited with addProgramProperty
 * and removeProgramProperty, which copy or recompute those identifiers from a parent program.
 * createCombinedProgramInfos then finishes them the same way and empties the pending list.
 */
package com.cysavo.content.device.content;

import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.ArrayList;
import java.util.List;

public class CompoundProgramBean implements CompoundProgramBeanIF
{
   /**
    * Streams collected for the single program that createProgramInfo builds; the same list object
    * is handed to that ProgramInfo.
    */
   private List<PmtStream> pmtStreams = new ArrayList<PmtStream>();
   private String serviceName = "";
   private String providerName = "";
   /**
    * -1 until a setter call; setServiceType never stores -1, so -1 here means the type was never
    * set.
    */
   private int serviceType = -1;
   /**
    * Programs queued by addOneCombinedProgram; they wait here until createCombinedProgramInfos
    * fills them and then clears the list.
    */
   private List<ProgramInfo> tmpCombinedProgramInfos = new ArrayList<ProgramInfo>();
   
   public int getServiceType() 
   {
      return serviceType;
   }

   public void setServiceType(int serviceType) 
   {
      // A -1 argument is replaced by 1, so a caller passing -1 ends up with type 1.
      if(serviceType == -1)
      {
         serviceType = 1;
      }
      this.serviceType = serviceType;
   }

   public String getSeviceProviderName()
   {
      return providerName;
   }

   public void setServiceProviderName(String providerName)
   {
      // Null becomes the empty string, so createProgramInfo never copies a null name into the
      // program.
      if(providerName == null)
      {
         this.providerName = "";
      }
      else
      {
         this.providerName = providerName;
      }
   }

   public String getServiceName()
   {
      return serviceName;
   }

   public void setServiceName(String serviceName)
   {
      if(serviceName == null)
      {
         this.serviceName = "";
      }
      else
      {
         this.serviceName = serviceName;  
      }
   }

   /**
    * Returns true only when the given stream has a video type (1, 2 or 27) and a stream of that
    * exact type is already in this bean's list; every other type returns false, so any number of
    * such streams may be added.
    */
   public boolean isExistComponent(PmtStream pmtStream)
   {
      boolean isExist = false;
      int streamType = pmtStream.getStreamType();
      switch(streamType)
      {
         //video stream types
         case 1:
         case 2:
         case 27:
         {
            for(PmtStream tmpPmtStream : pmtStreams)
            {
               int tmpStreamType = tmpPmtStream.getStreamType();
               if(streamType == tmpStreamType)
               {
                  isExist = true;
               }
            }
            break;
         }
         
         default:
         {
            break;
         }
      }
      
      return isExist;
   }

   public void addComponent2Pmts(PmtStream pmtStream) 
   {
      pmtStreams.add(pmtStream);
      // trimToSize shrinks the backing array to the element count after each change; the
      // instanceof test keeps the cast from failing if the field ever holds another List type.
      if(pmtStreams instanceof ArrayList<?>)
      {
         ((ArrayList<PmtStream>)pmtStreams).trimToSize();
      }
   }

   public void removeComponent4Pmts(int selRow) 
   {
      // selRow is an index; a value outside 0..size-1 makes ArrayList throw
      // IndexOutOfBoundsException.
      pmtStreams.remove(selRow);
      if(pmtStreams instanceof ArrayList<?>)
      {
         ((ArrayList<PmtStream>)pmtStreams).trimToSize();
      }
   }

   /**
    * Returns 0 when the parent is not a ProgramInfo (nothing is changed), 2 when insertObj is a
    * stream whose type may appear only once and is already present, and 1 after the insert.
    */
   public int addProgramProperty(Object insertObj, Object selectedParentObj, ProgramInfo programInfo) 
   {
      int result = 0;
      
      if(selectedParentObj instanceof ProgramInfo)
      {
         // Checked against the target programInfo, not the parent; only PmtStream objects of the
         // restricted types can be rejected, so descriptors always pass.
         boolean isExistComponent = isExistComponent(insertObj,programInfo);
         if(isExistComponent)
         {
            result = 2;
         }
         else
         {
            ProgramInfo inProgramInfo = ((ProgramInfo)selectedParentObj);
            // These updates run before insertObj is added, so they see the target's streams as
            // they were. For example, if the target has no streams yet, its program number, PMT
            // PID, PCR PID, version and service data are all taken from the parent.
            updateProgramNumber2Program(insertObj,inProgramInfo, programInfo);
            updatePmtPid2Program(insertObj, inProgramInfo,programInfo);
            updatePcrPid2Program(insertObj, inProgramInfo, programInfo);
            updatePmtVersionNumber2Program(insertObj, inProgramInfo, programInfo);
            updateSdtInfo2Program(insertObj,inProgramInfo,programInfo);
            updateDescriptors4CAT2Program(insertObj,inProgramInfo,programInfo);
            
            // An insertObj that is neither a Descriptor nor a PmtStream is not stored, yet the
            // updates above have still run and the result is still 1.
            if(insertObj instanceof Descriptor)
            {
               //descriptor
               Descriptor descriptor = (Descriptor)insertObj;
               addDescriptor2Program(descriptor,programInfo);
            }
            else if(insertObj instanceof PmtStream)
            {
               //pmt stream
               PmtStream pmtStream = (PmtStream)insertObj;
               addComponent2Program(pmtStream,programInfo);
            }
            
            result = 1;
         }
      }
      
      return result;
   }

   /**
    * The item is removed first, and the identifiers are recomputed after that from what is left.
    * If a video stream remains, nothing changes. If only non-video streams remain, the first of
    * them supplies program number, PMT PID and PCR PID. If no streams remain, the old values are
    * kept.
    */
   public void removeProgramProperty(Object selectedObj, ProgramInfo programInfo)
   {
      if(selectedObj instanceof Descriptor)
      {
         //descriptor 
         Descriptor descriptor = (Descriptor)selectedObj;
         removeDescriptor4Program(descriptor,programInfo);
      }
      else if(selectedObj instanceof PmtStream)
      {
         //pmt stream
         PmtStream pmtStream = (PmtStream)selectedObj;
         removeComponent4Program(pmtStream,programInfo);
      }
      
      updateProgramNumber2Program(selectedObj,programInfo);
      updatePmtPid2Program(selectedObj,programInfo); 
      updatePcrPid2Program(selectedObj, programInfo);
   }

   public void addOneCombinedProgram(ProgramInfo programInfo) 
   {
      tmpCombinedProgramInfos.add(programInfo);
      if(tmpCombinedProgramInfos instanceof ArrayList<?>)
      {
         ((ArrayList<ProgramInfo>)tmpCombinedProgramInfos).trimToSize();
      }
   }

   /**
    * Removes only the first element equal to programInfo; nothing happens if it is not queued.
    */
   public void removeOneCombinedProgram(ProgramInfo programInfo) 
   {
      tmpCombinedProgramInfos.remove(programInfo);
      if(tmpCombinedProgramInfos instanceof ArrayList<?>)
      {
         ((ArrayList<ProgramInfo>)tmpCombinedProgramInfos).trimToSize();
      }
   }

   /**
    * Programs whose fill returns 0 (no descriptors and no streams) are dropped from the result.
    * All queued programs are mutated by the fill, and the queue is cleared either way.
    */
   public List<ProgramInfo> createCombinedProgramInfos() 
   {
      List<ProgramInfo> combinedProgramInfos = new ArrayList<ProgramInfo>();
      for(ProgramInfo tmpCombinedProgramInfo : tmpCombinedProgramInfos)
      {
         int result = fillCombinedProgramInfo(tmpCombinedProgramInfo);
         if(result == 1)
         {
            combinedProgramInfos.add(tmpCombinedProgramInfo);
         }
      }
      
      if(combinedProgramInfos instanceof ArrayList<?>)
      {
         ((ArrayList<ProgramInfo>)combinedProgramInfos).trimToSize();
      }
      // Clearing here means a second call without new addOneCombinedProgram calls returns an empty
      // list.
      tmpCombinedProgramInfos.clear();
      return combinedProgramInfos;
   }
   
   private int fillCombinedProgramInfo(ProgramInfo tmpCombinedProgramInfo)
   {
      int result = 0;
      
      List<Descriptor> descriptors = tmpCombinedProgramInfo.getProgramDescriptors4PMT();
      List<PmtStream> pmtStreams = tmpCombinedProgramInfo.getPmtStreams();
      
      // An empty program produces no PMT, and the caller drops it.
      if(descriptors.size() == 0 && pmtStreams.size() == 0)
      {
         result = 0;
      }
      else
      {
         //program number and pmt pid and pcr pid
         boolean existVideo = false;
         // The first video stream (types 1, 2, 27) wins and the loop stops there. With streams
         // [audio, type 2, type 27], the type 2 stream supplies channel, program number, PMT PID
         // and PCR PID.
         for(PmtStream pmtStream : pmtStreams)
         {
            int streamType = pmtStream.getStreamType();
            switch(streamType)
            {
               //video stream types
               case 1:
               case 2:
               case 27:
               {
                  tmpCombinedProgramInfo.setChannel(pmtStream.getChannel());
                  tmpCombinedProgramInfo.setOldProgramNumber(pmtStream.getProgramNumber());
                  tmpCombinedProgramInfo.setOldPmtPid(pmtStream.getPmtPid());
                  tmpCombinedProgramInfo.setOldPcrPid(pmtStream.getPcrPid());
                  existVideo = true;
                  break;
               }
               
               default:
               {
                  break;
               }
            }
            
            if(existVideo)
            {
               break;
            }
         }
         
         // No video found: the first stream supplies those values instead. If there are only
         // descriptors, the existing values are left untouched.
         if(pmtStreams.size() != 0 && existVideo == false)
         {
            //component streams
            PmtStream pmtStream = pmtStreams.get(0);
            tmpCombinedProgramInfo.setChannel(pmtStream.getChannel());
            tmpCombinedProgramInfo.setOldProgramNumber(pmtStream.getProgramNumber());
            tmpCombinedProgramInfo.setOldPmtPid(pmtStream.getPmtPid());
            tmpCombinedProgramInfo.setOldPcrPid(pmtStream.getPcrPid());
         }
         
         //elementary pid information
         List<ElementaryPidMapping> elementaryPidInfos = new ArrayList<ElementaryPidMapping>();
         // One mapping per stream, in list order; only old PIDs are filled in here.
         for(PmtStream pmtStream : pmtStreams)
         {
            ElementaryPidMapping elementaryPidInfo = new ElementaryPidMapping();
            elementaryPidInfo.setStreamType(pmtStream.getStreamType());
            elementaryPidInfo.setOldElementaryPid(pmtStream.getElementaryPid());
            elementaryPidInfo.setChannel(pmtStream.getChannel());
            elementaryPidInfos.add(elementaryPidInfo);
         }
         if(elementaryPidInfos instanceof ArrayList<?>)
         {
            ((ArrayList<ElementaryPidMapping>)elementaryPidInfos).trimToSize();
         }
         tmpCombinedProgramInfo.setElementaryPidInfos(elementaryPidInfos);
         
         
         //ecm information
         List<ECMPIDMapping> ecmPidInfos = new ArrayList<ECMPIDMapping>();
         
         //1.ca information under the first loop
         for(Descriptor programDescriptor4PMT : descriptors)
         {
            if(programDescriptor4PMT instanceof CADescriptor)
            {
               CADescriptor caDescriptor = (CADescriptor)programDescriptor4PMT;
               
               ECMPIDMapping ecmPidInfo = new ECMPIDMapping();
               ecmPidInfo.setChannel(caDescriptor.getChannel());
               ecmPidInfo.setOldEcmPid(caDescriptor.getCaPid());
               
               ecmPidInfos.add(ecmPidInfo);
            }
         }
         
         //2.ca information under the second loop
         for(PmtStream pmtStream : pmtStreams)
         {
            List<ECMPIDMapping> tmpEcmPidInfos = pmtStream.getEcmPidInfos();
            for(ECMPIDMapping tmpEcmPidInfo : tmpEcmPidInfos)
            {
               tmpEcmPidInfo.setChannel(pmtStream.getChannel());
               ecmPidInfos.add(tmpEcmPidInfo);
            }
         }
         
         if(ecmPidInfos instanceof ArrayList<?>)
         {
            ((ArrayList<ECMPIDMapping>)ecmPidInfos).trimToSize();
         }
         tmpCombinedProgramInfo.setEcmPidInfos(ecmPidInfos);
         
         // Any ECM entry, whether from a program descriptor or from a stream, marks the program as
         // scrambled (1); otherwise 0.
         if(ecmPidInfos.size() != 0)
         {
            tmpCombinedProgramInfo.setScrambleTag(1);
         }
         else
         {
            tmpCombinedProgramInfo.setScrambleTag(0);
         }
         
         //pmt section
         PmtSection pmtSection = createPmtSection(tmpCombinedProgramInfo);
         tmpCombinedProgramInfo.setPmtSection(pmtSection);
         tmpCombinedProgramInfo.setPmtStatus(1);
         result = 1;
      }
      
      return result;
   }

   /**
    * Builds a new program from this bean's streams and service fields. Unlike
    * fillCombinedProgramInfo, it takes ECM entries only from the streams, and the PMT version is
    * fixed at 1.
    */
   public ProgramInfo createProgramInfo() 
   {
      boolean existVideo = false;
      
      ProgramInfo programInfo = new ProgramInfo(true);
      // The bean's own list is passed, so later addComponent2Pmts or removeComponent4Pmts calls
      // may show through in a program already created.
      programInfo.setPmtStreams(pmtStreams);
      programInfo.setOldPmtVersionNumber(1);
      
      //sdt information
      programInfo.setServiceName(getServiceName());
      programInfo.setServiceProviderName(getSeviceProviderName());
      // Returns -1 if setServiceType was never called.
      programInfo.setServiceType(getServiceType());
      
      {
         // Same choice as in fillCombinedProgramInfo: the first video stream, otherwise the first
         // stream; with no streams, channel and PIDs stay as the ProgramInfo constructor left
         // them.
         for(PmtStream pmtStream : pmtStreams)
         {
            int streamType = pmtStream.getStreamType();
            switch(streamType)
            {
               //video stream types
               case 1:
               case 2:
               case 27:
               {
                  programInfo.setChannel(pmtStream.getChannel());
                  programInfo.setOldProgramNumber(pmtStream.getProgramNumber());
                  programInfo.setOldPmtPid(pmtStream.getPmtPid());
                  programInfo.setOldPcrPid(pmtStream.getPcrPid());
                  existVideo = true;
                  break;
               }
               
               default:
               {
                  break;
               }
            }
            
            if(existVideo)
            {
               break;
            }
         }
         
         if(pmtStreams.size() != 0 && existVideo == false)
         {
            //component streams
            PmtStream pmtStream = pmtStreams.get(0);
            programInfo.setChannel(pmtStream.getChannel());
            programInfo.setOldProgramNumber(pmtStream.getProgramNumber());
            programInfo.setOldPmtPid(pmtStream.getPmtPid());
            programInfo.setOldPcrPid(pmtStream.getPcrPid());
         }
      }
      //elementary pid information
      List<ElementaryPidMapping> elementaryPidInfos = new ArrayList<ElementaryPidMapping>();
      // As in fillCombinedProgramInfo, these mappings record the stream type, the old elementary
      // PID and the channel.
      for(PmtStream pmtStream : pmtStreams)
      {
         ElementaryPidMapping elementaryPidInfo = new ElementaryPidMapping();
         elementaryPidInfo.setStreamType(pmtStream.getStreamType());
         elementaryPidInfo.setOldElementaryPid(pmtStream.getElementaryPid());
         elementaryPidInfo.setChannel(pmtStream.getChannel());
         elementaryPidInfos.add(elementaryPidInfo);
      }
      
      if(elementaryPidInfos instanceof ArrayList<?>)
      {
         ((ArrayList<ElementaryPidMapping>)elementaryPidInfos).trimToSize();
      }
      programInfo.setElementaryPidInfos(elementaryPidInfos);
      
      
      //ecm information
      List<ECMPIDMapping> ecmPidInfos = new ArrayList<ECMPIDMapping>();
      
      //ca information under component streams
      for(PmtStream pmtStream : pmtStreams)
      {
         List<ECMPIDMapping> tmpEcmPidInfos = pmtStream.getEcmPidInfos();
         for(ECMPIDMapping tmpEcmPidInfo : tmpEcmPidInfos)
         {
            tmpEcmPidInfo.setChannel(pmtStream.getChannel());
            ecmPidInfos.add(tmpEcmPidInfo);
         }
      }
      
      if(ecmPidInfos instanceof ArrayList<?>)
      {
         ((ArrayList<ECMPIDMapping>)ecmPidInfos).trimToSize();
      }
      programInfo.setEcmPidInfos(ecmPidInfos);
      
      // Scrambled (1) only when at least one stream carries ECM mappings.
      if(ecmPidInfos.size() != 0)
      {
         programInfo.setScrambleTag(1);
      }
      else
      {
         programInfo.setScrambleTag(0);
      }
      
      //pmt section
      PmtSection pmtSection = createPmtSection(programInfo);
      programInfo.setPmtSection(pmtSection);
      programInfo.setPmtStatus(1);
      return programInfo;
   }
   
   /**
    * Builds a PMT section of exactly one section (number 0, last number 0) marked current, using
    * the program's channel, old PMT PID, old program number, old version and old PCR PID.
    * Program-level descriptors come first, then the elementary streams, in list order.
    */
   private PmtSection createPmtSection(ProgramInfo programInfo)
   {
      List<Descriptor> programDescriptors4PMT = programInfo.getProgramDescriptors4PMT();
      List<PmtStream> pmtStreams = programInfo.getPmtStreams();
      
      PmtSection pmtSection = new PmtSection();
      pmtSection.setFlag(1);
      pmtSection.setChannel(programInfo.getChannel());
      pmtSection.setPmtPid(programInfo.getOldPmtPid());
      pmtSection.setProgramNumber(programInfo.getOldProgramNumber());
      pmtSection.setVersionNumber(programInfo.getOldPmtVersionNumber());
      pmtSection.setCurrentNextIndicator(1);
      pmtSection.setSectionNumber(0);
      pmtSection.setLastSectionNumber(0);
      pmtSection.setPcrPid(programInfo.getOldPcrPid());
      
      for(Descriptor programDescriptor4PMT : programDescriptors4PMT)
      {
         pmtSection.insertProgramInfoDescriptor(programDescriptor4PMT);
      }
      
      for(PmtStream pmtStream : pmtStreams)
      {
         pmtSection.insertElementaryStream(pmtStream);
      }
      
      return pmtSection;
   }

   /**
    * Stream types 1, 2, 16, 27 and 66 may occur only once per program. The check compares the new
    * stream against every stream already in programInfo; descriptors and other types always report
    * false.
    */
   private boolean isExistComponent(Object insertObj,ProgramInfo programInfo)
   {
      boolean isExist = false;
      if(insertObj instanceof PmtStream)
      {
         PmtStream pmtStream = (PmtStream)insertObj;
         int streamType = pmtStream.getStreamType();
         switch(streamType)
         {
            //stream types allowed only once per program
            case 1:
            case 2:
            case 16:
            case 27:
            case 66:
            {
               List<PmtStream> pmtStreams = programInfo.getPmtStreams();
               for(PmtStream tmpPmtStream : pmtStreams)
               {
                  int tmpStreamType = tmpPmtStream.getStreamType();
                  if(streamType == tmpStreamType)
                  {
                     isExist = true;
                  }
               }
               break;
            }
            
            default:
            {
               break;
            }
         }
      }
      return isExist;
   }
   
   private void addDescriptor2Program(Descriptor descriptor,ProgramInfo programInfo)
   {
      List<Descriptor> programDescriptors4PMT = programInfo.getProgramDescriptors4PMT();
      programDescriptors4PMT.add(descriptor);
      if(programDescriptors4PMT instanceof ArrayList<?>)
      {
         ((ArrayList<Descriptor>)programDescriptors4PMT).trimToSize();
      }
   }
   
   private void removeDescriptor4Program(Descriptor descriptor,ProgramInfo programInfo)
   {
      List<Descriptor> programDescriptors4PMT = programInfo.getProgramDescriptors4PMT();
      // Removes the first element equal to the descriptor; no effect if absent.
      programDescriptors4PMT.remove(descriptor);
      if(programDescriptors4PMT instanceof ArrayList<?>)
      {
         ((ArrayList<Descriptor>)programDescriptors4PMT).trimToSize();
      }
   }
   
   private void addComponent2Program(PmtStream pmtStream,ProgramInfo programInfo)
   {
      List<PmtStream> pmtStreams = programInfo.getPmtStreams();
      pmtStreams.add(pmtStream);
      if(pmtStreams instanceof ArrayList<?>)
      {
         ((ArrayList<PmtStream>)pmtStreams).trimToSize();
      }
   }
   
   private void removeComponent4Program(PmtStream pmtStream,ProgramInfo programInfo)
   {
      List<PmtStream> pmtStreams = programInfo.getPmtStreams();
      pmtStreams.remove(pmtStream);
      if(pmtStreams instanceof ArrayList<?>)
      {
         ((ArrayList<PmtStream>)pmtStreams).trimToSize();
      }
   }
   
   /**
    * A negative old program number counts as unset and is always filled from the parent. Otherwise
    * the parent's value replaces it unless the target already has streams and, for a stream
    * insert, already has a video stream. Example: a target holding only an audio stream gets the
    * parent's number when a video stream is inserted.
    */
   private void updateProgramNumber2Program(Object insertObj,ProgramInfo inProgramInfo,ProgramInfo programInfo)
   {
      int oldPn = inProgramInfo.getOldProgramNumber();
      int oldProgramNumber = programInfo.getOldProgramNumber();
      
      if(oldProgramNumber < 0)
      {
         programInfo.setOldProgramNumber(oldPn);
      }
      else
      {
         boolean isExist = false;
         if(insertObj instanceof Descriptor)
         {
            isExist = isExistComponent4PmtTable(programInfo);
         }
         else if(insertObj instanceof PmtStream)
         {
            isExist = isExistComponent4PmtTable(programInfo);
            if(isExist)
            {
               isExist = isExistVideoComponent4PmtTable(programInfo);
            }
         }
         
         if(isExist == false)
         {
            programInfo.setOldProgramNumber(oldPn);
         }
      }
   }
   
   /**
    * Same rule as the program number: a negative PMT PID is filled from the parent, and a set one
    * is overwritten unless the target already holds streams (and, for a stream insert, a video
    * stream).
    */
   private void updatePmtPid2Program(Object insertObj, ProgramInfo inProgramInfo,ProgramInfo programInfo)
   {
      int oldPmtPid = inProgramInfo.getOldPmtPid();
      int tmpPmtPid  = programInfo.getOldPmtPid();
      
      if(tmpPmtPid < 0)
      {
         programInfo.setOldPmtPid(oldPmtPid);
      }
      else
      {
         boolean isExist = false;
         if(insertObj instanceof Descriptor)
         {
            isExist = isExistComponent4PmtTable(programInfo);
         }
         else if(insertObj instanceof PmtStream)
         {
            isExist = isExistComponent4PmtTable(programInfo);
            if(isExist)
            {
               isExist = isExistVideoComponent4PmtTable(programInfo);
            }
         }
         
         if(isExist == false)
         {
            programInfo.setOldPmtPid(oldPmtPid);
         }
      }
   }
   
   /**
    * Same rule applied to the PCR PID, so the PCR follows the parent until the target owns a video
    * stream.
    */
   private void updatePcrPid2Program(Object insertObj, ProgramInfo inProgramInfo, ProgramInfo programInfo)
   {
      int oldPcrPid = inProgramInfo.getOldPcrPid();
      int tmpPcrPid = programInfo.getOldPcrPid();
      
      if(tmpPcrPid < 0)
      {
         programInfo.setOldPcrPid(oldPcrPid);
      }
      else
      {
         boolean isExist = false;
         if(insertObj instanceof Descriptor)
         {
            isExist = isExistComponent4PmtTable(programInfo);
         }
         else if(insertObj instanceof PmtStream)
         {
            isExist = isExistComponent4PmtTable(programInfo);
            if(isExist)
            {
               isExist = isExistVideoComponent4PmtTable(programInfo);
            }
         }
         
         if(isExist == false)
         {
            programInfo.setOldPcrPid(oldPcrPid);
         }
      }
   }
   
   /**
    * Same rule applied to the PMT version number; createPmtSection later writes this value into
    * the section.
    */
   private void updatePmtVersionNumber2Program(Object insertObj, ProgramInfo inProgramInfo,ProgramInfo programInfo)
   {
      int oldPmtVersionNumber = inProgramInfo.getOldPmtVersionNumber();
      int tmpPmtVersionNumber  = programInfo.getOldPmtVersionNumber();
      
      if(tmpPmtVersionNumber < 0)
      {
         programInfo.setOldPmtVersionNumber(oldPmtVersionNumber);
      }
      else
      {
         boolean isExist = false;
         if(insertObj instanceof Descriptor)
         {
            isExist = isExistComponent4PmtTable(programInfo);
         }
         else if(insertObj instanceof PmtStream)
         {
            isExist = isExistComponent4PmtTable(programInfo);
            if(isExist)
            {
               isExist = isExistVideoComponent4PmtTable(programInfo);
            }
         }
         
         if(isExist == false)
         {
            programInfo.setOldPmtVersionNumber(oldPmtVersionNumber);
         }
      }
   }
   
   /**
    * There is no negative-value check here. The service type, name, provider and SDT service are
    * copied from the parent whenever the target has no streams, or, for a stream insert, no video
    * stream.
    */
   private void updateSdtInfo2Program(Object insertObj, ProgramInfo inProgramInfo,ProgramInfo programInfo)
   {
      int serviceType = inProgramInfo.getServiceType();
      String serviceName = inProgramInfo.getServiceName();
      String serviceProviderName = inProgramInfo.getServiceProviderName();
      SdtService sdt = inProgramInfo.getSdtService();
      
      boolean isExist = false;
      if(insertObj instanceof Descriptor)
      {
         isExist = isExistComponent4PmtTable(programInfo);
      }
      else if(insertObj instanceof PmtStream)
      {
         isExist = isExistComponent4PmtTable(programInfo);
         if(isExist)
         {
            isExist = isExistVideoComponent4PmtTable(programInfo);
         }
      }
      
      if(isExist == false)
      {
         programInfo.setServiceType(serviceType);
         programInfo.setServiceName(serviceName);
         programInfo.setServiceProviderName(serviceProviderName);
         if(sdt != null)
         {
            // The target receives the result of clone() rather than the parent's SdtService object
            // itself; a null SDT is passed through as null.
            sdt = (SdtService)sdt.clone();
         }
         programInfo.setSdtService(sdt);
      }
   }
   
   private void updateDescriptors4CAT2Program(Object insertObj, ProgramInfo inProgramInfo,ProgramInfo programInfo)
   {
      boolean isExist = false;
      if(insertObj instanceof Descriptor)
      {
         isExist = isExistComponent4PmtTable(programInfo);
      }
      else if(insertObj instanceof PmtStream)
      {
         isExist = isExistComponent4PmtTable(programInfo);
         if(isExist)
         {
            isExist = isExistVideoComponent4PmtTable(programInfo);
         }
      }
   }
   
   /**
    * Used after a removal: a remaining video stream keeps the current number; otherwise the first
    * remaining stream supplies it, even if it is not the stream the number came from.
    */
   private void updateProgramNumber2Program(Object selectedObj,ProgramInfo programInfo)
   {
      boolean isExist = isExistVideoComponent4PmtTable(programInfo);
      if(isExist == false)
      {
         isExist = isExistComponent4PmtTable(programInfo);
         if(isExist == true)
         {
            List<PmtStream> pmtStreams = programInfo.getPmtStreams();
            PmtStream pmtStream = pmtStreams.get(0);
            programInfo.setOldProgramNumber(pmtStream.getProgramNumber());
         }
      }
   }
   
   /**
    * Same recompute for the PMT PID after a removal.
    */
   private void updatePmtPid2Program(Object selectedObj,ProgramInfo programInfo)
   {
      boolean isExist = isExistVideoComponent4PmtTable(programInfo);
      if(isExist == false)
      {
         isExist = isExistComponent4PmtTable(programInfo);
         if(isExist == true)
         {
            List<PmtStream> pmtStreams = programInfo.getPmtStreams();
            PmtStream pmtStream = pmtStreams.get(0);
            programInfo.setOldPmtPid(pmtStream.getPmtPid());
         }
      }
   }
   
   /**
    * Same recompute for the PCR PID after a removal.
    */
   private void updatePcrPid2Program(Object selectedObj,ProgramInfo programInfo)
   {
      boolean isExist = isExistVideoComponent4PmtTable(programInfo);
      if(isExist == false)
      {
         isExist = isExistComponent4PmtTable(programInfo);
         if(isExist == true)
         {
            List<PmtStream> pmtStreams = programInfo.getPmtStreams();
            PmtStream pmtStream = pmtStreams.get(0);
            programInfo.setOldPcrPid(pmtStream.getPcrPid());
         }
      }
   }
   
   /**
    * True when the program has at least one stream; descriptors are not counted.
    */
   private boolean isExistComponent4PmtTable(ProgramInfo programInfo)
   {
      boolean isExist = false;
      List<PmtStream> pmtStreams = programInfo.getPmtStreams();
      if(pmtStreams.size() > 0)
      {
         isExist = true;
      }
      return isExist;
   }
   
   /**
    * True as soon as any stream has type 1, 2 or 27; an empty list gives false.
    */
   private boolean isExistVideoComponent4PmtTable(ProgramInfo programInfo)
   {
      boolean isExist = false;
      
      List<PmtStream> pmtStreams = programInfo.getPmtStreams();
      for(PmtStream pmtStream : pmtStreams)
      {
         int streamType = pmtStream.getStreamType();
         switch(streamType)
         {
            //video stream types
            case 1:
            case 2:
            case 27:
            {
               isExist = true;
               break;
            }
            
            default:
            {
               break;
            }
         }
         
         if(isExist == true)
         {
            break;
         }
      }
      
      return isExist;
   }
}
